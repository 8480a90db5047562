/*
 * Holds seven nullable payment request strings, all starting as null. toString renders them on one
 * line as key='value' pairs.
 */
package us.cymezo.voteridphoto.model.bean

class PayString {
    var appid: String? = null
    var noncestr: String? = null
    var packag: String? = null
    var partnerid: String? = null
    var prepayid: String? = null
    var sign: String? = null
    var timestamp: String? = null

    override fun toString(): String {
        // Every value is wrapped in single quotes, so an unset field appears as, for example,
        // sign='null'.
        return "PayString{" + "appid='" + appid + '\''.toString() +
                ", noncestr='" + noncestr + '\''.toString() +
                ", packag='" + packag + '\''.toString() +
                ", partnerid='" + partnerid + '\''.toString() +
                ", prepayid='" + prepayid + '\''.toString() +
                ", sign='" + sign + '\''.toString() +
                ", timestamp='" + timestamp + '\''.toString() + '}'.toString()
    }
}
