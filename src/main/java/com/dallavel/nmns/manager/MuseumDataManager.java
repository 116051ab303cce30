package com.dallavel.nmns.manager;

/**
 * The museum data every screen reads: the name most of the app uses for AppDataStore. It is the
 * one instance AppDataStore.getInstance() makes, so both names reach the same data.
 */
public final class MuseumDataManager extends AppDataStore {

    public static MuseumDataManager getInstance() {
        return (MuseumDataManager) AppDataStore.getInstance();
    }
}
