/*
 * Carries a token string across process boundaries as a Parcelable, writing one string and reading
 * it back in the same order.
 */
package com.vk.push.core.auth

import android.os.Parcel
import android.os.Parcelable
import com.vk.push.common.ipc.KeepIpcContract

@KeepIpcContract
internal data class AuthTokenResult(val token: String) : Parcelable {
    /**
     * A null string read from the parcel becomes an empty token instead of a failure.
     */
    constructor(parcel: Parcel) : this(parcel.readString() ?: "")
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(token)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AuthTokenResult> {
        override fun createFromParcel(parcel: Parcel): AuthTokenResult {
            return AuthTokenResult(parcel)
        }

        override fun newArray(size: Int): Array<AuthTokenResult?> {
            return arrayOfNulls(size)
        }
    }
}
