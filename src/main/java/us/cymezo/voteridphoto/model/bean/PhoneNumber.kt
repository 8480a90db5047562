/*
 * Gson fills phoneNumber from the JSON key phone_number, and the value may be null.
 */
package us.cymezo.voteridphoto.model.bean

import com.google.gson.annotations.SerializedName

import us.cymezo.voteridphoto.model.base.BaseBean

data class PhoneNumber(@SerializedName("phone_number") var phoneNumber: String?
) : BaseBean()
