package com.tallanor.start;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * The fixed paths that the code names for the external storage (/mnt/sdcard, /sdcard): surefire
 * calls this listener in every test JVM before its tests run (pom.xml), and it points them at
 * target/test-sdcard of this clone, so that the tests' files stay there; the start points them at
 * its own storage (StandInMachine.Kept). A fixed path that is a folder of this computer is left as it is.
 */
public class FixedPaths extends RunListener {

    @Override
    public void testRunStarted(Description description) {
        pointAt(Paths.get("target", "test-sdcard").toAbsolutePath());
    }

    /** The fixed paths become links to the folder (each one replaced at once, for the JVMs that run side by side). */
    static void pointAt(Path folder) {
        for (String fixed : new String[]{"/mnt/sdcard", "/sdcard"}) {
            Path link = Paths.get(fixed);
            try {
                Files.createDirectories(folder);
                if (Files.exists(link) && !Files.isSymbolicLink(link)) {
                    System.out.println("[start] " + fixed + " is a folder of this computer, left as it is");
                    continue;
                }
                Files.createDirectories(link.getParent());
                Path made = link.resolveSibling("." + link.getFileName() + "-" + ProcessHandle.current().pid());
                Files.deleteIfExists(made);
                Files.createSymbolicLink(made, folder);
                Files.move(made, link, StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                System.out.println("[start] " + fixed + ": " + e);
            }
        }
    }
}
