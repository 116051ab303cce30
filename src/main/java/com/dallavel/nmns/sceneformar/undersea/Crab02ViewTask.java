/*
 * Runnable that shows one of two string resources in the crab fragment: mode 0 shows sceneform_2,
 * and any other mode shows the resource with the fixed numeric id.
 */
package com.dallavel.nmns.sceneformar.undersea;

public final class Crab02ViewTask implements Runnable{
    public final int mode;
    public final Crab02Fragment fragment;

    public Crab02ViewTask(Crab02Fragment fragment, int mode){
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run(){
        switch(mode){
            case 0 :
                fragment.showText(com.dallavel.nmns.R.string.sceneform_2);
                break;
            default :
                fragment.showText(2131887021);
                break;
        }
    }
}
