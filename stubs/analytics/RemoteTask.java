// Stands in for a play-services-measurement task run against the measurement service (not served); kind 2
// tells the service that the app went to the background with the given app info.
package analytics;

public final class RemoteTask implements Runnable {
    public final RemoteService service;
    public boolean sent;

    /**
     * appInfo and kind are dropped, and run() sends nothing; it only records hasRemote(). The real
     * task sends the app info to the service.
     */
    public RemoteTask(RemoteService service, AppInfo appInfo, int kind) {
        this.service = service;
    }

    @Override
    public void run() {
        sent = service.hasRemote();
    }
}
