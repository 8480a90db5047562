/*
 * Loads the native library "Id_photo" when the companion object is initialized and hands out one
 * shared instance whose external methods run in native code. The Long returned by LQ_Init is what
 * the other calls take as hd.
 */
package com.braviro

import android.content.Context
import android.graphics.Bitmap

/**
 * 脸件类
 */
class FaceModule {

    companion object {

        init {
            //加载模块
            System.loadLibrary("Id_photo")
        }

        private val instance = FaceModule()

        /**
         * The one shared instance.
         */
        fun getInstance(): FaceModule {
            return instance
        }

    }

    //jni方法定义
    external fun LQ_Init(context: Context): Long
    external fun LQ_Uninit(hd: Long)
    external fun LQ_GetFaceNumber(hd: Long, bitmap: Bitmap): Int //获取识别到的被检脸数
    external fun LQ_GetEnvironment(hd: Long): IntArray   //预判断正脸和背景
}
