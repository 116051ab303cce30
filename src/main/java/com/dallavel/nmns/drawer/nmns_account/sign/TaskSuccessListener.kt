package com.dallavel.nmns.drawer.nmns_account.sign

import com.google.android.gms.tasks.OnSuccessListener

/**
 * Both kind branches forward the scan result unchanged to the callback.
 */
class TaskSuccessListener (val kind:Int,val function: (Any?) -> Unit):OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        when(kind){
            0->{
                function.invoke(result)
            }
            else->{
                function.invoke(result)
            }
        }
    }

}
