/*
 * Runs Jetifier over every file named after the first argument and writes each one, under its own
 * file name, into the folder given as the first argument. All the pairs are collected into one set
 * and handed to a single processor built from the default configuration, which keeps the previous
 * timestamps.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/** Rewrites the android.support names in the AARs given after the output folder to androidx, as Gradle's Jetifier does. */
public class Jetify {
    public static void main(String[] args) {
        Set<FileMapping> mappings = new HashSet<>();
        for (int i = 1; i < args.length; i++) {
            // The input is args[i] and the output is args[0] joined with the input's file name.
            // With fewer than two arguments the set stays empty.
            mappings.add(new FileMapping(new File(args[i]), new File(args[0], new File(args[i]).getName())));
        }
        Processor processor = Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS());
        processor.transform2(mappings, true, false);
    }
}
