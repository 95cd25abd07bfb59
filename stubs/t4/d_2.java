// Stands in for play-services-base's GoogleApiClient.ConnectionCallbacks under the short name t4.d_2
// (play-services is not served): j() is onConnected.
package t4;

public interface d_2 {
    void j();

    void onConnectionSuspended(int cause);
}
