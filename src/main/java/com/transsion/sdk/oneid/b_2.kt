package com.transsion.sdk.oneid

import android.content.Context
import android.database.sqlite.SQLiteOpenHelper
import bitmap.TexturesBundle
import eventstore.EventStore
import inject.Provider

/** R8-merged class; constructed with a schema and a package name it is datatransport's event-store provider. */
class b_2 : Provider {
    @JvmField
    var schema: TexturesBundle? = null

    @JvmField
    var packageName: Provider? = null

    constructor(schema: TexturesBundle, packageName: Provider) {
        this.schema = schema
        this.packageName = packageName
    }

    override fun get(): Any = EventStore(schema!!.get() as SQLiteOpenHelper, packageName!!.get() as String)

    companion object {
        /** The app context and app id that OneID was started with (OneID's own work is not in this build). */
        @JvmField
        var context: Context? = null

        @JvmField
        var appId: Int = 0

        /** Starts OneID for the app id. */
        @JvmStatic
        fun g(context: Context, appId: Int) {
            Companion.context = context.applicationContext
            Companion.appId = appId
        }
    }
}
