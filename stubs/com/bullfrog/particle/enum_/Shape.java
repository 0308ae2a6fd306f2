// Stand-in for the bullfrog particle library (com.bullfrog.particle, not served): how a particle is drawn.
package com.bullfrog.particle.enum_;

public enum Shape {
    CIRCLE,
    BITMAP
}
