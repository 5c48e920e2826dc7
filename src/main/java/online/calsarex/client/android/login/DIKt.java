/*
 * Creates a Koin Module once at class initialisation by applying the login definition function
 * from DefinitionFactoryKt. The filled module is exposed as loginModule.
 */
package online.calsarex.client.android.login;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import online.calsarex.client.android.core.DefinitionFactoryKt;

import org.koin.core.module.Module;

public abstract class DIKt {
    public static final Module loginModule;
    static {
        // Declares the login dependencies
        Function1<Module, Unit> moduleDeclaration = DefinitionFactoryKt.getLoginDefinitions();

        Module module = new Module();
        // The module must be fully populated before it is assigned to the static final field.
        moduleDeclaration.invoke(module);

        loginModule = module;
    }
}
