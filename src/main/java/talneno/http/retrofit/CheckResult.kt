/*
 * Holds one photo check result: an Int for each checked item, plus the spec id and name it was
 * checked against. Being a data class gives value equality and copy(). Serializable lets it be put
 * into an Intent or Bundle as a whole.
 */
package talneno.http.retrofit

import java.io.Serializable

data class CheckResult(
        var background_color: Int,            // 背景颜色
        var clothes_similar: Int,             // 白背景白衣服
        var eyes_nature: Int,                 //眼睛自然
        var face_blur: Int,                    //清晰度不足
        var face_center: Int,                   //头像不居中
        var face_color: Int,                    //肤色不足
        var face_unbalance: Int,                //侧光
        var facial_pose: Int,                    //角度校准
        var facial_shelter: Int,                 //面部遮挡
        var glasses: Int,                         //眼镜校准
        var photo_format: Int,                  //格式校准
        var ppi: Int,                          // 清晰度等级校准
        var px_and_mm: Int,                   // 像素与毫米尺寸
        var shoulder_equal: Int,                //肩部校准
        var sight_line: Int,                    //视线校准
        var spec_id: Int,                         //规格
        var spec_name: String                      //规格名称

) : Serializable
