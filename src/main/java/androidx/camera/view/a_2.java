/*
 * Runnable that carries one int and one target and, when run, does one of five jobs chosen by a.
 * It can forward the int to CameraController, report a font failure, set a side sheet's state or
 * recolor the tab activity's bars. Its longest job searches the building's floors for an emergency
 * service POI and navigates to it. The int's meaning changes with the job.
 */
package androidx.camera.view;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.PlaceholderInterface;
import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.emergency.EmergencyFragment;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.model.EventMessage;
import com.dallavel.nmns.model.building.BuildingFloor;
import com.dallavel.nmns.model.building.BuildingFloors;
import com.dallavel.nmns.model.building.POI;

import java.util.Iterator;

import app.notification.listeners.EmergencyFragmentTask;

public final class a_2 implements Runnable {
	public final int a;
	public final int b;
	public final Object c;

	/**
	 * The int comes first and the selector second, but the selector is stored in a and the int in
	 * b.
	 */
	public a_2(int indexH, int kind, Object target) {
		this.a = kind;
		this.c = target;
		this.b = indexH;
	}

	@Override
	public final void run() {
		int indexH = b;
		Object target = c;
		switch (a) {
			case 0:
				CameraController.c((CameraController) target, indexH);
				return;
			case 1:
				((ResourcesCompat.FontCallback) target).onFontRetrievalFailed(indexH);
				return;
			case 2:
				// For example, code 34 yields "Emergency exit"; any code outside the seven listed
				// yields "", which only a POI with an empty type would match.
				EmergencyFragment emergencyFragment = (EmergencyFragment) target;
				// Maps the emergency POI code to the POI type name used in the floor data
				String poiType = indexH != 64 ? indexH != 65 ? indexH != 332 ? indexH != 32 ? indexH != 33 ? indexH != 34 ? indexH != 35 ? "" : "Fire Extinguishers" : "Emergency exit" : "Information" : "AED" : "Breastfeeding room" : "First aid" : "Restroom";
				// The current floor key must parse as a decimal integer, or parseInt throws
				// NumberFormatException before any search starts.
				int startFloor = Integer.parseInt(MuseumDataManager.getInstance().getCurrentFloorKey()) + 1;
				BuildingFloors buildingFloors = MuseumDataManager.getInstance().loadBuildingFloors(emergencyFragment.getActivity(), MuseumDataManager.getInstance().currentBuildingId);
				boolean found = false;
				if (buildingFloors != null) {
					// Walks all floors, starting after the current one, looking for a POI of that type
					int length = buildingFloors.getData().length;
					// With 5 floors and current key 3, startFloor is 4 and the loop visits indexes
					// 4, 0, 1, 2 and 3, so the current floor is checked last; with no floors the
					// loop body never runs.
					for (int i = 0; i < length; i++) {
						BuildingFloor buildingFloor = buildingFloors.getData()[(startFloor + i) % length];
						if (buildingFloor != null && buildingFloor.getServiceShowPOIList() != null) {
							Iterator<POI> it = buildingFloor.getServiceShowPOIList().iterator();
							// Stops at the first POI of the wanted type, and the found flag then
							// breaks the outer floor loop as well.
							while (true) {
								if (it.hasNext()) {
									if (it.next().getType().equals(poiType)) {
										found = true;
										break;
									}
								} else {
									break;
								}
							}
							if (found) {
								break;
							}
						}
					}
				}
				// getActivity() returns null once the fragment is detached, so each UI step is
				// guarded; task 0 is posted whether or not a match was found.
				if (emergencyFragment.getActivity() != null) {
					emergencyFragment.getActivity().runOnUiThread(new EmergencyFragmentTask(emergencyFragment, 0));
				}
				if (!found) {
					if (emergencyFragment.getActivity() != null) {
						emergencyFragment.getActivity().runOnUiThread(new EmergencyFragmentTask(emergencyFragment, 1));
						return;
					}
					return;
				} else if (!(emergencyFragment.getActivity() instanceof PlaceholderInterface)) {
					return;
				} else {
					// This is reached only for a match when the activity implements
					// PlaceholderInterface, and the cast also needs it to be a MainTabActivity.
					MainTabActivity mainTabActivity = (MainTabActivity) ((PlaceholderInterface) emergencyFragment.getActivity());
					mainTabActivity.selectTab("tab_name_located_navigation");
					// After the tab switch, the code is both stored on the data manager and posted
					// on the default EventBus with an empty string.
					MuseumDataManager.getInstance().emergencyPoiCode = indexH;
					org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(indexH, ""));
					if (emergencyFragment.getActivity() != null) {
						emergencyFragment.getActivity().runOnUiThread(new EmergencyFragmentTask(emergencyFragment, 2));
						return;
					}
					return;
				}
			case 3:
				SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) target;
				// The sheet settles to the state through its public setter, which does nothing
				// while its view is gone.
				sideSheetBehavior.setState(indexH);
				return;
			default:
				boolean keepLocationAlive = MainTabActivity.keepLocationAlive;
				MainTabActivity tabActivity = (MainTabActivity) target;
				// Here the int is a color, used for both the toolbar background and the status
				// bar; the activity must contain R.id.toolbar.
				Toolbar toolbar = (Toolbar) tabActivity.findViewById(R.id.toolbar);
				toolbar.setTitle(2131886641);
				toolbar.setBackgroundColor(indexH);
				tabActivity.getWindow().setStatusBarColor(indexH);
				return;
		}
	}
}
