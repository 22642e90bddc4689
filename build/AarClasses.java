/*
 * Copies compiled classes out of Android library archives: every .aar in args[0] has its nested
 * classes.jar read into memory and streamed as a zip, and each .class entry is written under
 * args[1] at its own relative path, replacing any file already there.
 */
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/** Build step: copies the classes of each AAR's classes.jar in a folder into a class folder. */
public class AarClasses {
    public static void main(String[] args) throws Exception {
        // listFiles returns null when args[0] is not a readable directory, and the run then does
        // nothing.
        File[] aars = new File(args[0]).listFiles((dir, name) -> name.endsWith(".aar"));
        if (aars == null) return;
        for (File aar : aars) {
            try (ZipFile zip = new ZipFile(aar)) {
                ZipEntry jar = zip.getEntry("classes.jar");
                if (jar == null) continue;
                byte[] bytes = zip.getInputStream(jar).readAllBytes();
                try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(bytes))) {
                    for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                        if (e.isDirectory() || !e.getName().endsWith(".class")) continue;
                        File out = new File(args[1], e.getName());
                        out.getParentFile().mkdirs();
                        Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
    }
}
