/*
 * Registers three core repositories as Koin factories, so every injection builds a fresh instance.
 */
package online.calsarex.client.android.core

import org.koin.core.module.Module
import org.koin.dsl.module

val coreModule: Module = module {
    factory { UserAgentRepository() }
    factory { DeviceIdRepository(get(), get()) }
    factory { BaseUrlRepository(get()) }
}
