// Stand-in for SVGAPlayer (com.opensource.svgaplayer, not served): a loaded .svga file, kept as raw bytes (frames are not decoded).
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private final byte[] data;

    SVGAVideoEntity(byte[] data) {
        this.data = data;
    }
}
