/*
 * Contract for a service client: disconnecting, version and scope queries, fetching the remote
 * service, and a sign-in requirement flag.
 */
package app.client;

import com.google.android.gms.common.internal.IAccountAccessor;

import java.util.Set;

public interface ServiceClient {

  void disconnect(String reason);

  void disconnect();

  int getMinApkVersion();

  Set getRequiredScopes();

  void getRemoteService(IAccountAccessor callbacks, Set scopes);

  boolean requiresSignIn();
}
