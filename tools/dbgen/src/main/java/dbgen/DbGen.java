package dbgen;

import android.databinding.tool.BaseDataBinder;
import android.databinding.tool.LayoutXmlProcessor;
import android.databinding.tool.store.LayoutInfoInput;
import android.databinding.tool.writer.JavaFileWriter;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives androidx.databinding:databinding-compiler-common without Gradle or the annotation processor.
 * usage: DbGen <outDir> [--skip-existing=<javaSrcRoot>] <modulePackage>=<resDir> ...
 *   resDir holds layout/, layout-land/ ... folders of ONE module; the binding classes go to <modulePackage>.databinding.
 * Output: outDir/res/<modulePackage> (layouts with @{} stripped and layout/x_0 + binding_N tags added: feed THESE to aapt),
 *         outDir/layout-info (per-layout info XML: targets, ids, tags, expressions, includes, variables),
 *         outDir/java (ViewBinding classes and abstract ViewDataBinding base classes; no Impl, BR or mapper).
 */
public final class DbGen {
  public static void main(String[] a) throws Exception {
    File out = new File(a[0]).getAbsoluteFile();
    File info = new File(out, "layout-info"), src = new File(out, "java"),
         log = new File(out, "log"), artifacts = new File(out, "artifacts");
    File skipRoot = null;
    List<String[]> modules = new ArrayList<>();
    for (int i = 1; i < a.length; i++) {
      if (a[i].startsWith("--skip-existing=")) skipRoot = new File(a[i].substring(16));
      else modules.add(a[i].split("=", 2));
    }
    final File skip = skipRoot;
    List<String> skipped = new ArrayList<>();
    JavaFileWriter w = new JavaFileWriter() {
      @Override public void writeToFile(String cls, String contents) {
        String rel = cls.replace('.', '/') + ".java";
        if (skip != null && new File(skip, rel).exists()) { skipped.add(cls); return; }  // class already in the tree
        File f = new File(src, rel);
        f.getParentFile().mkdirs();
        try { Files.writeString(f.toPath(), contents); } catch (IOException e) { throw new UncheckedIOException(e); }
      }
      @Override public void deleteFile(String cls) { new File(src, cls.replace('.', '/') + ".java").delete(); }
    };
    // 1) per module: strip @{...}, add tags, collect layout info (AGP does this while merging resources)
    for (String[] m : modules) {
      LayoutXmlProcessor p = new LayoutXmlProcessor(m[0], w, f -> f, /*useAndroidX*/ true);
      p.processResources(new LayoutXmlProcessor.ResourceInput(false, new File(m[1]).getAbsoluteFile(), new File(out, "res/" + m[0])),  // one folder per module: a non-incremental run wipes its output folder
          /*viewBinding*/ true, /*dataBinding*/ true);
      p.writeLayoutInfoFiles(info);
    }
    info.mkdirs();
    // 2) one pass over all info files: each layout's class goes to its own modulePackage; cross-module includes resolve
    log.mkdirs(); artifacts.mkdirs();
    String pkg0 = modules.get(0)[0];
    LayoutInfoInput.Args args = new LayoutInfoInput.Args(
        List.of(), List.of(), info, List.of(), artifacts, log, pkg0,
        /*incremental*/ false, /*v1ArtifactsFolder*/ null,
        /*useAndroidX*/ true, /*enableViewBinding*/ true, /*enableDataBinding*/ true);
    // getRPackage (resType, resName) -> package of the R class to use; null = each layout's <modulePackage>.R
    new BaseDataBinder(new LayoutInfoInput(args), null).generateAll(w);
    System.out.println("DbGen: skipped (already in tree): " + skipped);
  }
}
