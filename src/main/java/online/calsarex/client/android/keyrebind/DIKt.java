package online.calsarex.client.android.keyrebind;

import okio.internal.ZipFilesKt$$ExternalSyntheticLambda0;

import org.koin.core.module.Module;

public abstract class DIKt {
    public static final Module keyRebindModule;
    static {
        // Declares the key rebind dependencies
        ZipFilesKt$$ExternalSyntheticLambda0 moduleDeclaration = new ZipFilesKt$$ExternalSyntheticLambda0(15);

        // Built once during class initialization; every reader of keyRebindModule shares this
        // single Module.
        Module module = new Module();
        moduleDeclaration.invoke(module);
        keyRebindModule = module;
    }
}
