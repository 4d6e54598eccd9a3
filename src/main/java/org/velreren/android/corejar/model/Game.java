package org.velreren.android.corejar.model;

/** A game app to download (the ad-app download module's downloadGameApp); its callers read no field. */
public class Game {
}
