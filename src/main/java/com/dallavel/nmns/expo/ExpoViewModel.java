/*
 * ViewModel holding an AvatarRenderer built with 18 and a LiveData holder, both kept across
 * configuration changes of its owner.
 */
package com.dallavel.nmns.expo;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import render.AvatarRenderer;

public final class ExpoViewModel extends ViewModel
{
	public final AvatarRenderer worker = new AvatarRenderer(18);
	public final MutableLiveData dataLiveData = new MutableLiveData();

}
