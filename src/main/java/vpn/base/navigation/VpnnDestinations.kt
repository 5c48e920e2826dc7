package vpn.base.navigation

/**
 * Marker for every route of the app's nav graph: graphs, screens and dialogs.
 */
interface VpnnDestinations
