package online.calsarex.client.android.login;

import okio.internal.ZipFilesKt$$ExternalSyntheticLambda0;

import org.koin.core.module.Module;

public abstract class DIKt {
    public static final Module loginModule;
    static {
        // Declares the login dependencies
        ZipFilesKt$$ExternalSyntheticLambda0 moduleDeclaration = new ZipFilesKt$$ExternalSyntheticLambda0(17);

        // Built once during class initialization; every reader of loginModule shares this single
        // Module.
        Module module = new Module();
        moduleDeclaration.invoke(module);

        loginModule = module;
    }
}
