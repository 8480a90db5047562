/*
 * Serializable data class describing one photo spec: sizes in millimetres and pixels, background
 * colours and images, edge colour, and spec id and name.
 */
package us.cymezo.voteridphoto.model.bean

import java.io.Serializable

data class Nresult(val background_color:List<BackgroundColor>, val comment:String,val edge_color:String, val size_mm:List<String> ,
                   val size_px:List<String> , val spec_bg_1x:String ,val spec_bg_2x:String, var spec_bg_3x:String , val spec_id:Int,
                   val spec_name:String,val is_inch: Boolean) :Serializable
