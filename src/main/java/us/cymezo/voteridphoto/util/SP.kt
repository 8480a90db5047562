/*
 * Stores one string list and two boolean flags in shared preferences through SPTool, using the key
 * names held in the nested ddd object. The list is saved as a single JSON array string. Each list
 * method reads that string, parses it, changes it and writes the whole list back with apply. A
 * missing value reads as the empty string, which is treated as an empty list.
 */
package us.cymezo.voteridphoto.util

import android.content.Context
import com.alibaba.fastjson.JSON
import talneno.common.SPTool

object SP {

    /**
     * Gives an empty list when nothing has been stored yet, so callers never have to handle a
     * missing key.
     */
    fun getddlist(context: Context):List<String>{
        val json = SPTool.getSharedPreferences(context).getString(ddd.ddlist, "")
        var list:List<String>
        if("" == json){
            list = ArrayList()
        }else{
            list = JSON.parseArray(json, String::class.java)
        }
        return list
    }
    /**
     * New items go to the front, so the list runs newest first. An item already present is left
     * where it is, and nothing is written back.
     */
    fun addDD(item:String,context: Context){
        val json = SPTool.getSharedPreferences(context).getString(ddd.ddlist, "")
        var list:MutableList<String>
        if("" == json){
            list = ArrayList()
        }else{
            list = JSON.parseArray(json, String::class.java)
        }
        if(list.contains(item))return
        list.add(0,item)
        SPTool.getEdit(context).putString(ddd.ddlist,JSON.toJSONString(list)).apply()
    }
    /**
     * Removes only the first matching entry. The list is written back even when the item was not
     * found.
     */
    fun deleteDD(item:String,context: Context){
        val json = SPTool.getSharedPreferences(context).getString(ddd.ddlist, "")
        var list:MutableList<String>
        if("" == json){
            list = ArrayList()
        }else{
            list = JSON.parseArray(json, String::class.java)
        }
        if(list.contains(item)){
            list.removeAt(list.indexOf(item))
        }
        SPTool.getEdit(context).putString(ddd.ddlist,JSON.toJSONString(list)).apply()
    }
    /**
     * Stores showTip as given under the isxianshipaizhaots key, so the flag can be set back to
     * false.
     */
    fun addtsguo(context: Context,showTip: Boolean) {
        SPTool.getEdit(context).putBoolean(ddd.isxianshipaizhaots,showTip).apply()
    }
    fun addFirst(context: Context) {
        SPTool.getEdit(context).putBoolean(ddd.frist,true).apply()
    }
    /**
     * Stays false until addFirst has been called once.
     */
    fun getFirst(context: Context): Boolean {
        return SPTool.getSharedPreferences(context).getBoolean(ddd.frist,false)
    }
    /**
     * Key names used for the shared preference entries above.
     */
    object ddd {
        val isxianshipaizhaots = "isxianshipaizhaots"
        val historyList = "historylist"
        val ddlist = "ddlist"
        val frist = "frist"
    }
}
