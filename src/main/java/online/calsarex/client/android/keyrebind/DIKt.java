/*
 * Builds one Koin Module during class initialisation: it creates an empty Module, applies the
 * definition function from DefinitionFactoryKt to it, then publishes it as keyRebindModule.
 */
package online.calsarex.client.android.keyrebind;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import online.calsarex.client.android.core.DefinitionFactoryKt;

import org.koin.core.module.Module;

public abstract class DIKt {
    public static final Module keyRebindModule;
    static {
        // Declares the key rebind dependencies
        Function1<Module, Unit> moduleDeclaration = DefinitionFactoryKt.getKeyRebindDefinitions();

        Module module = new Module();
        // If the declaration throws, class initialisation fails and keyRebindModule is never
        // assigned.
        moduleDeclaration.invoke(module);
        keyRebindModule = module;
    }
}
