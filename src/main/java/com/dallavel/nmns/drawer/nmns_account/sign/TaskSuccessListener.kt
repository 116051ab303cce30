/*
 * Adapts a Kotlin function to a Play services OnSuccessListener, passing each successful result
 * straight to it; every kind value takes the same path.
 */
package com.dallavel.nmns.drawer.nmns_account.sign

import com.google.android.gms.tasks.OnSuccessListener

class TaskSuccessListener<T> (val kind:Int,val function: (T) -> Unit):OnSuccessListener<T> {
    override fun onSuccess(result: T) {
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
