// Stand-in for the Play Core split-install service's binder interface (its AIDL protocol is in no
// released Play Core library).
package com.google.android.play.core.splitinstall.protocol;

import android.os.IInterface;

public interface ISplitInstallServiceProxy extends IInterface {
}
