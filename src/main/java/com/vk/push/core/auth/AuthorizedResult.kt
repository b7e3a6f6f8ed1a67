/*
 * Carries an authorization flag across process boundaries as a Parcelable, encoded as a single
 * byte.
 */
package com.vk.push.core.auth

import android.os.Parcel
import android.os.Parcelable
import com.vk.push.common.ipc.KeepIpcContract

@KeepIpcContract
internal data class AuthorizedResult(val isAuthorized: Boolean) : Parcelable {
    /**
     * Any nonzero byte reads as true, and writeToParcel only emits 1 or 0, so a round trip keeps
     * the flag intact.
     */
    constructor(parcel: Parcel) : this(parcel.readByte() != 0.toByte())
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (isAuthorized) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AuthorizedResult> {
        override fun createFromParcel(parcel: Parcel): AuthorizedResult {
            return AuthorizedResult(parcel)
        }

        override fun newArray(size: Int): Array<AuthorizedResult?> {
            return arrayOfNulls(size)
        }
    }
}
