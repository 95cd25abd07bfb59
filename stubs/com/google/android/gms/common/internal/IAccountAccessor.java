// Stands in for play-services-basement's com.google.android.gms.common.internal.IAccountAccessor (not served): the
// binder interface that hands a signed-in account to a remote Google API service.
package com.google.android.gms.common.internal;

import android.os.IInterface;

public interface IAccountAccessor extends IInterface {
}
