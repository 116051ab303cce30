package com.dallavel.nmns.mission;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds the mission route data, error and progress LiveData so they survive configuration changes.
 */
public final class MissionViewModel extends ViewModel {
    public final app.tasks.ModelDownloader state = new app.tasks.ModelDownloader(18);
    public final MutableLiveData routeData = new MutableLiveData<>();
    public final MutableLiveData errorData = new MutableLiveData<>();
    public final MutableLiveData progressData = new MutableLiveData<>();
}
