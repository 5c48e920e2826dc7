/*
 * Builds Koin definitions through one function object keyed by an integer id. Each registration
 * lambda creates DefinitionFactory(id), calls it with the Koin scope and parameters, and casts the
 * returned Any to the registered type. If a branch returns a different type, the cast throws
 * ClassCastException when that definition is resolved. Branches take their constructor arguments
 * from the same scope with scope.get(), so each id needs definitions for those argument types in
 * the running graph.
 */
package online.calsarex.client.android.core

import android.content.Context
import io.ktor.client.HttpClient
import online.calsarex.client.android.changeserver.domain.UseCase as ChangeServerUseCase
import online.calsarex.client.android.keyrebind.data.Api
import online.calsarex.client.android.keyrebind.domain.UseCase
import online.calsarex.client.android.keyrebind.navigation.KeyRebindNavigator
import online.calsarex.client.android.keyrebind.presentation.ViewModel
import online.calsarex.client.android.login.EnterEmailVM
import online.calsarex.client.android.login.LoginApi
import online.calsarex.client.android.login.LoginMapper
import online.calsarex.client.android.login.LoginNavigator
import online.calsarex.client.android.login.MagicUseCase
import online.calsarex.client.android.login.MagicViewModel
import online.calsarex.client.android.login.SendCodeUseCase
import online.calsarex.client.android.login.SendEmailUseCase
import online.calsarex.client.android.main.CommonMainViewModel
import online.calsarex.client.android.main.MainApi
import online.calsarex.client.android.main.data.CountryCacheDataSource
import online.calsarex.client.android.main.data.CountryRepository
import online.calsarex.client.android.main.data.CountryServerDataSource
import online.calsarex.client.android.main.domain.MainUseCase
import online.calsarex.client.android.main.navigation.MainNavigator
import online.calsarex.client.android.navigation.RouteNavigator
import online.calsarex.client.android.network.Endpoints
import online.calsarex.client.android.tunnel.TunnelManager
import online.calsarex.client.android.util.ContextUtils
import online.calsarex.client.android.onboarding.MagicVM
import online.calsarex.client.android.onboarding.OnboardingNavigator
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds the dependency of the definition selected by [definitionId].
 */
class DefinitionFactory(val definitionId: Int) : (Scope, ParametersHolder) -> Any {

    /**
     * Koin calls this with the requesting scope. Only definitionId picks the result, and [holder]
     * does not change what is built. An id not listed below throws.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): Any {
        // Each scope.get() call takes its type argument from the local variable's declared type.
        // That type, not the constructor parameter, decides which definition Koin looks up, and
        // the call throws if no definition matches.
        return when (definitionId) {
            // Ids 0 to 2 construct the same objects, with the same argument order, as the
            // factories in coreModule.
            0 -> UserAgentRepository()
            1 -> {
                val repository: DataStoreRepository = scope.get()
                val context: Context = scope.get()
                DeviceIdRepository(repository, context)
            }
            2 -> {
                val repository: RemoteConfigRepository = scope.get()
                BaseUrlRepository(repository)
            }
            // Registered with single, so this branch runs once and id 6 receives the shared
            // navigator.
            3 -> KeyRebindNavigator()
            4 -> {
                // Api here and LoginApi at id 21 both take endpoints first and the HTTP client
                // second.
                val endpoints: Endpoints = scope.get()
                val client: HttpClient = scope.get()
                Api(endpoints, client)
            }
            5 -> {
                val repository: DataStoreRepository = scope.get()
                val api: Api = scope.get()
                // This is the key rebind UseCase; the change server one is imported under the
                // alias ChangeServerUseCase and is used only at id 26.
                UseCase(repository, api)
            }
            6 -> {
                val navigator: KeyRebindNavigator = scope.get()
                val uc: UseCase = scope.get()
                val utils: ContextUtils = scope.get()
                val repository: RemoteConfigRepository = scope.get()
                ViewModel(navigator, uc, utils, repository)
            }
            9 -> SendCodeUseCase()
            10 -> {
                // No branch builds the decoder; loginDefinitions registers it with a plain
                // factory, so a new one is made for each magic use case.
                val decoder: MagicConfigDecoder = scope.get()
                val api: LoginApi = scope.get()
                val mapper: LoginMapper = scope.get()
                val repository: RemoteConfigRepository = scope.get()
                val repository1: DataStoreRepository = scope.get()
                // The decoder first, then api, mapper, remote config and data store. The two
                // repository types are distinct, so a misplaced one is caught at compile time.
                MagicUseCase(decoder, api, mapper, repository, repository1)
            }
            12 -> EnterEmailVM()
            14 -> {
                val navigator: LoginNavigator = scope.get()
                val muc: MagicUseCase = scope.get()
                val utils: ContextUtils = scope.get()
                MagicViewModel(navigator, muc, utils)
            }
            15 -> LoginNavigator()
            21 -> {
                val endpoints: Endpoints = scope.get()
                val client: HttpClient = scope.get()
                LoginApi(endpoints, client)
            }
            22 -> SendEmailUseCase()
            // LoginMapper is referenced without a constructor call, so it is a Kotlin object and
            // every resolution of id 23 returns that one instance despite the factory
            // registration.
            23 -> LoginMapper
            24 -> {
                val api: MainApi = scope.get()
                CountryServerDataSource(api)
            }
            25 -> {
                val source: CountryCacheDataSource = scope.get()
                val source1: CountryServerDataSource = scope.get()
                val repository: DataStoreRepository = scope.get()
                // Arguments go cache source, server source, then data store; the two sources have
                // distinct types, so swapping them does not compile.
                CountryRepository(source, source1, repository)
            }
            26 -> {
                // The explicit type argument makes Koin look up the MainNavigator definition (id
                // 27). Resolving by the declared RouteNavigator type would search for a different
                // definition.
                val navigator: RouteNavigator = scope.get<MainNavigator>()
                val muc: MainUseCase = scope.get()
                val gruc: GuestRoleUseCase = scope.get()
                val uc: ChangeServerUseCase = scope.get()
                val manager: TunnelManager = scope.get()
                val utils: ContextUtils = scope.get()
                val manager1: FeatureFlagsManager = scope.get()
                val repository: RemoteConfigRepository = scope.get()
                CommonMainViewModel(navigator, muc, gruc, uc, manager, utils, manager1, repository)
            }
            27 -> MainNavigator()
            else -> error("No definition $definitionId")
        }
    }
}

/**
 * The key rebind module's definitions (login/DIKt, keyrebind/DIKt and onboarding/DIKt run these
 * on their Module). A navigator is a single: its screen's route and its view model share it.
 */
val keyRebindDefinitions: Module.() -> Unit = {
    single { DefinitionFactory(3)(this, it) as KeyRebindNavigator }
    factory { DefinitionFactory(4)(this, it) as Api }
    factory { DefinitionFactory(5)(this, it) as UseCase }
    viewModel { DefinitionFactory(6)(this, it) as ViewModel }
}

/**
 * Each lambda passes its receiver scope and the parameter holder it to the factory. The cast after
 * it fails at resolution, not at startup, if an id is paired with the wrong type, for example 21
 * with SendEmailUseCase. LoginNavigator is a single, so every MagicViewModel built by id 14 gets
 * the same instance.
 */
val loginDefinitions: Module.() -> Unit = {
    factory { DefinitionFactory(9)(this, it) as SendCodeUseCase }
    factory { DefinitionFactory(10)(this, it) as MagicUseCase }
    viewModel { DefinitionFactory(12)(this, it) as EnterEmailVM }
    viewModel { DefinitionFactory(14)(this, it) as MagicViewModel }
    single { DefinitionFactory(15)(this, it) as LoginNavigator }
    factory { DefinitionFactory(21)(this, it) as LoginApi }
    factory { DefinitionFactory(22)(this, it) as SendEmailUseCase }
    factory { DefinitionFactory(23)(this, it) as LoginMapper }
    factory { MagicConfigDecoder() }
}

/**
 * These definitions construct their objects directly instead of through DefinitionFactory. Three
 * of MagicVM's arguments take their types from its constructor parameters, while the explicit
 * OnboardingNavigator type argument makes Koin resolve that single, so every MagicVM shares one
 * navigator.
 */
val onboardingDefinitions: Module.() -> Unit = {
    single { OnboardingNavigator() }
    viewModel { MagicVM(get(), get(), get<OnboardingNavigator>(), get()) }
}
