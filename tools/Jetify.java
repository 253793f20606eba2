/*
 * Rewrites, in place, each .aar file in the folder named by the first argument whose name starts
 * with one of the two listed prefixes. It runs Jetifier's default config over the file into a
 * sibling file, then moves that file over the original.
 */
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;
import com.android.tools.build.jetifier.core.config.ConfigParser;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Set;

/** Rewrites android.support.* references in the copied AARs to androidx.* (what Gradle's Jetifier does), in place. */
public class Jetify {
    public static void main(String[] args) throws Exception {
        Processor processor = Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS());
        // listFiles gives null if args[0] is not a directory, and the loop then throws.
        for (File aar : new File(args[0]).listFiles((d, n) -> n.endsWith(".aar"))) {
            String n = aar.getName(); // the AARs still built against android.support
            if (!n.startsWith("io.github.scwang90.") && !n.startsWith("com.hannesdorfmann.mosby3.")) continue;
            // Writing to a sibling file first keeps the input whole while transform2 reads it.
            File out = new File(aar.getPath() + ".jetified");
            Set<FileMapping> mapping = Collections.singleton(new FileMapping(aar, out));
            processor.transform2(mapping, true, false);
            if (out.exists()) Files.move(out.toPath(), aar.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
