// Rewrites the support-library AARs in args[0] (vlayout, pdfium-android, rxbinding) to AndroidX,
// writing each to args[1] under the same name. Run by exec-maven-plugin with jetifier-processor.
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;

import java.io.File;
import java.util.Set;

public class Jetify {
    public static void main(String[] args) {
        File out = new File(args[1]);
        out.mkdirs();
        Processor processor = Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS());
        for (File in : new File(args[0]).listFiles()) {
            File target = new File(out, in.getName());
            if (!target.exists() || target.lastModified() < in.lastModified()) {
                processor.transform2(Set.of(new FileMapping(in, target)), true, false);
            }
        }
    }
}
