/*
 * Builds the Koin dependency graph. appModule binds repositories, use cases, navigators, tunnel
 * pieces and view models, and koinApp joins it with the feature and infrastructure modules. Each
 * get() is resolved by type when its definition is first built, so the order of declarations
 * inside a module does not matter, but every requested type must be declared in one of the listed
 * modules. Factories give a new instance on each resolution. viewModel definitions are kept per
 * ViewModelStoreOwner, so a screen's view model survives configuration changes.
 */
package online.calsarex.client.android

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.yandex.mobile.ads.rewarded.RewardedAdLoader
import online.calsarex.client.android.core.DataStoreRepository
import online.calsarex.client.android.core.DefinitionFactory
import online.calsarex.client.android.core.FeatureFlagsManager
import online.calsarex.client.android.core.GuestRoleUseCase
import online.calsarex.client.android.core.LanguageStore
import online.calsarex.client.android.core.RemoteConfigRepository
import online.calsarex.client.android.core.coreModule
import online.calsarex.client.android.changeserver.data.ChangeServerApi
import online.calsarex.client.android.changeserver.domain.UseCase as ChangeServerUseCase
import online.calsarex.client.android.changeserver.presentation.ViewModel as ChangeServerViewModel
import online.calsarex.client.android.keyrebind.DIKt.keyRebindModule
import online.calsarex.client.android.login.DIKt.loginModule
import online.calsarex.client.android.network.Endpoints
import online.calsarex.client.android.main.CommonMainViewModel
import online.calsarex.client.android.main.MainApi
import online.calsarex.client.android.main.data.CountryCacheDataSource
import online.calsarex.client.android.main.data.CountryRepository
import online.calsarex.client.android.main.data.CountryServerDataSource
import online.calsarex.client.android.main.domain.MainUseCase
import online.calsarex.client.android.main.navigation.MainNavigator
import online.calsarex.client.android.navigation.AppUpdateNavigator
import online.calsarex.client.android.navigation.Navigator
import online.calsarex.client.android.network.networkModule
import online.calsarex.client.android.onboarding.DIKt.onboardingModule
import online.calsarex.client.android.payment.domain.UseCase as PaymentUseCase
import online.calsarex.client.android.payment.navigation.PaymentNavigator
import online.calsarex.client.android.payment.presentation.ViewModel as PaymentViewModel
import online.calsarex.client.android.profile.ProfileNavigator
import online.calsarex.client.android.support.SupportUseCase
import online.calsarex.client.android.support.data.SupportApi
import online.calsarex.client.android.support.data.SupportRepository
import online.calsarex.client.android.support.navigation.SupportNavigator
import online.calsarex.client.android.support.presentation.faq.CommonFaqVM
import online.calsarex.client.android.support.presentation.support.CommonSupportVM
import online.calsarex.client.android.tunnel.AwgBackendAdapter
import online.calsarex.client.android.tunnel.ConfigMapper
import online.calsarex.client.android.tunnel.TunnelManager
import online.calsarex.client.android.update.domain.StartUpdateUseCase
import online.calsarex.client.android.util.ContextUtils
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * What the modules of core, network, login, key rebind and onboarding don't declare. Repositories,
 * navigators and the tunnel are singles: every screen and service shares their state.
 */
val appModule = module {
    // getInstance returns the default Remote Config instance; as a single, every consumer reads
    // the same fetched values.
    single { FirebaseRemoteConfig.getInstance() }
    single { RemoteConfigRepository(get()) }
    single { FeatureFlagsManager(get()) }
    // androidContext() is the Context registered when Koin was started; both preference stores are
    // built on it.
    single { DataStoreRepository(androidContext()) }
    single { LanguageStore(androidContext()) }
    single { ContextUtils(androidContext(), get()) }
    // A factory, so each resolution builds a new GuestRoleUseCase and no instance is shared
    // between callers.
    factory { GuestRoleUseCase(get(), get()) }
    // Endpoints is rebuilt on each injection rather than shared.
    factory { Endpoints(get()) }
    single { AwgBackendAdapter(androidContext()) }
    // Its five arguments are resolved by type from these modules; QuickTileService injects this
    // same instance.
    single { TunnelManager(get(), get(), get(), get(), get()) }
    single { ConfigMapper() }
    // A new rewarded ad loader for each request, each bound to the Koin Android context.
    factory { RewardedAdLoader(androidContext()) }
    factory { InitStatusUseCase(get()) }
    factory { StartUpdateUseCase(get(), get(), get()) }
    // The activity's view model, with five dependencies resolved by type.
    viewModel { SingleActivityVM(get(), get(), get(), get(), get()) }
    single { SupportNavigator() }
    factory { SupportApi(get(), get()) }
    factory { SupportRepository(get(), get()) }
    factory { SupportUseCase(get(), get(), get()) }
    viewModel { CommonFaqVM(get(), get(), get(), get(), get(), get(), get()) }
    viewModel { CommonSupportVM(get(), get(), get(), get(), get()) }
    // One per change-server view model, so a finished dialog's Back is not replayed.
    factory { Navigator() }
    factory { ChangeServerApi(get(), get()) }
    factory { ChangeServerUseCase(get(), get(), get()) }
    viewModel { ChangeServerViewModel(get(), get(), get()) }
    // Built by DefinitionFactory from the Koin scope and parameters, then cast; if the built
    // object is not a MainNavigator, the cast throws when it is first resolved. As a single, all
    // main screens share it.
    single { DefinitionFactory(27)(this, it) as MainNavigator }
    factory { MainApi(get(), get()) }
    factory { CountryCacheDataSource(get()) }
    // Same construction and cast as the navigator, but as factories, so each resolution builds a
    // new data source or repository.
    factory { DefinitionFactory(24)(this, it) as CountryServerDataSource }
    factory { DefinitionFactory(25)(this, it) as CountryRepository }
    factory { MainUseCase(get(), get(), get(), get(), get(), get()) }
    // The main view model is built through the same factory and cast, and is scoped like the other
    // view models.
    viewModel { DefinitionFactory(26)(this, it) as CommonMainViewModel }
    // The payment, update and profile navigators are singles, so every injection point gets the
    // same instance.
    single { PaymentNavigator() }
    factory { PaymentUseCase(get()) }
    viewModel { PaymentViewModel(get(), get(), get(), get()) }
    single { AppUpdateNavigator() }
    single { ProfileNavigator() }
}

/**
 * Every Koin module of the app; VpnnApp starts Koin with it.
 */
val koinApp = listOf(coreModule, networkModule, appModule, loginModule, keyRebindModule, onboardingModule)
