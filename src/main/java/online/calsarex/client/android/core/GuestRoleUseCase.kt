package online.calsarex.client.android.core

class GuestRoleUseCase(
    val repo: DataStoreRepository,
    private val remoteConfig: RemoteConfigRepository,
) {

    suspend fun saveGuestFreeTimeMillis(millis: Long) {
        repo.saveGuestFreeMillis(millis)
    }

    // Clears the stored login first, then stores the guest (free) mode flag in a separate edit.
    suspend fun setGuestMode(isGuest: Boolean) {
        // Runs even when isGuest is false, so leaving guest mode also clears the saved login.
        repo.clearLoginData()
        repo.setFreeMode(isGuest)
    }

}
