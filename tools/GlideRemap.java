/*
 * Reads every entry of the jar named by the first argument and skips those that are not .class
 * files. It rewrites each class through ASM so that references to the mapped names point to the
 * new ones. Each result is written into the folder named by the second argument under the same
 * relative path it had in the jar.
 */
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.SimpleRemapper;

/**
 * Build step: writes Glide 3.7.0's classes into a class folder with the four support-library
 * fragment names it refers to mapped to androidx.fragment.app. Arguments: the Glide jar, the folder.
 */
public class GlideRemap {
    public static void main(String[] args) throws Exception {
        SimpleRemapper remapper = new SimpleRemapper(Opcodes.ASM9, Map.of(
                "android/support/v4/app/Fragment", "androidx/fragment/app/Fragment",
                "android/support/v4/app/FragmentActivity", "androidx/fragment/app/FragmentActivity",
                "android/support/v4/app/FragmentManager", "androidx/fragment/app/FragmentManager",
                "android/support/v4/app/FragmentTransaction", "androidx/fragment/app/FragmentTransaction"));
        try (JarFile jar = new JarFile(args[0])) {
            // Collections.list turns the entry enumeration into a list so that a for-each loop can
            // walk it.
            for (JarEntry entry : java.util.Collections.list(jar.entries())) {
                if (!entry.getName().endsWith(".class")) continue;
                try (InputStream in = jar.getInputStream(entry)) {
                    // Flags 0 keep the frames and max values as they were read; only names change,
                    // so those values stay valid.
                    ClassWriter writer = new ClassWriter(0);
                    new ClassReader(in).accept(new ClassRemapper(writer, remapper), 0);
                    Path out = Path.of(args[1], entry.getName());
                    // Package folders are created as needed, and Files.write overwrites any file
                    // already there.
                    Files.createDirectories(out.getParent());
                    Files.write(out, writer.toByteArray());
                }
            }
        }
    }
}
