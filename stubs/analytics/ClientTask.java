// Stands in for a play-services-measurement task run on its own thread against a service client (not served);
// kind 3 registers the app's triggers.
package analytics;

public final class ClientTask implements Runnable {
    public final ServiceClient client;
    public final int kind;

    public ClientTask(ServiceClient client, int kind) {
        this.client = client;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 3) {
            client.triggersRegistered = true;
        }
    }
}
