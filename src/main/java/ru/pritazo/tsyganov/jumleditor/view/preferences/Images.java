/*
 * Loads icon files from the classpath through the system class loader on first request and caches
 * each result in a static field, so every caller shares one Image per file. Most icons come in
 * pairs: a plain file, and one with an _s suffix that the matching ...Selected getter returns.
 * Every getter goes through createImage, which turns a resource path into an Image. The dispose
 * method frees whichever cached images have been created, while images made by calling createImage
 * directly are not tracked.
 */
package ru.pritazo.tsyganov.jumleditor.view.preferences;

import java.io.InputStream;

import org.eclipse.swt.graphics.Image;

/**
 * Образы.
 * 
 */
public class Images {

	/**
	 * Each field is null until its getter first loads it, and dispose skips those still null.
	 */
	private static Image errorBigImage = null;

	private static Image errorImage = null;

	private static Image warningImage = null;
	
	private static Image undoEditImage = null;
	
	private static Image redoEditImage = null;
	
	private static Image selectImage = null;

	/**
	 * Selected variants are separate files and separate Image objects from their plain
	 * counterparts, and dispose frees each one on its own.
	 */
	private static Image selectImageSelected = null;
	
	private static Image activityImage = null;
	
	private static Image activityImageSelected = null;
	
	private static Image initialStateImage = null;

	private static Image initialStateImageSelected = null;
	
	private static Image finalStateImage = null;

	private static Image finalStateImageSelected = null;
	
	private static Image joinStateImage = null;

	private static Image joinStateImageSelected = null;
	
	private static Image decisionForkImage = null;

	private static Image decisionForkImageSelected = null;
	
	private static Image decisionJoinImage = null;

	private static Image decisionJoinImageSelected = null;
	
	private static Image transitionImage = null;

	private static Image transitionImageSelected = null;
	
	private static Image communicationImage = null;

	private static Image communicationImageSelected = null;
	
	private static Image actorImage = null;

	private static Image actorImageSelected = null;
	
	private static Image instanceImage = null;

	private static Image instanceImageSelected = null;
	
	private static Image checkedImage = null;

	private static Image uncheckedImage = null;
	
	private static Image activityChartImage = null;
	
	private static Image collaborationChartImage = null;
	
	/**
	 * Resources are resolved through the system class loader, so icon paths are read relative to
	 * the root of the application classpath and take no leading slash.
	 */
	private static final ClassLoader CL = ClassLoader
			.getSystemClassLoader();

	/**
	 * Every getter follows this pattern: load once through createImage, then return the cached
	 * object. If the resource is missing, the first call throws and the field stays null, so the
	 * next call tries again.
	 */
	public static Image getBigErrorImage() {
		if (errorBigImage == null) {
			// For example, the first call reads icons/BigError.gif, and later calls skip the load
			// and return that same Image.
			errorBigImage = createImage("icons/BigError.gif");
		}
		return errorBigImage;
	}

	public static Image getErrorImage() {
		if (errorImage == null) {
			errorImage = createImage("icons/error.gif");
		}
		return errorImage;
	}

	public static Image getWarningImage() {
		if (warningImage == null) {
			warningImage = createImage("icons/warning.gif");
		}
		return warningImage;
	}
	
	/**
	 * Undo and redo icons, like the three status icons above, have no selected variants.
	 */
	public static Image getUndoEditImage(){
		if (undoEditImage == null){
			undoEditImage = createImage("icons/undo_edit.gif");
		}
		return undoEditImage;
	}
	
	public static Image getRedoEditImage(){
		if (redoEditImage == null){
			redoEditImage = createImage("icons/redo_edit.gif");
		}
		return redoEditImage;
	}
	
	/**
	 * The pair returned by getSelectImage and getSelectImageSelected is stored as PNG files, while
	 * every other icon here is GIF.
	 */
	public static Image getSelectImage(){
		if (selectImage == null){
			selectImage = createImage("icons/select.png");
		}
		return selectImage;
	}
	
	public static Image getSelectImageSelected(){
		if (selectImageSelected == null){
			selectImageSelected = createImage("icons/select_s.png");
		}
		return selectImageSelected;
	}
	
	public static Image getActivityImage(){
		if (activityImage == null){
			activityImage = createImage("icons/activity.gif");
		}
		return activityImage;
	}
	
	public static Image getActivityImageSelected(){
		if (activityImageSelected == null){
			activityImageSelected = createImage("icons/activity_s.gif");
		}
		return activityImageSelected;
	}
	
	public static Image getInitialStateImage(){
		if (initialStateImage == null){
			initialStateImage = createImage("icons/initialState.gif");
		}
		return initialStateImage;
	}
	
	public static Image getInitialStateImageSelected(){
		if (initialStateImageSelected == null){
			initialStateImageSelected = createImage("icons/initialState_s.gif");
		}
		return initialStateImageSelected;
	}
	
	public static Image getFinalStateImage(){
		if (finalStateImage == null){
			finalStateImage = createImage("icons/finalState.gif");
		}
		return finalStateImage;
	}
	
	public static Image getFinalStateImageSelected(){
		if (finalStateImageSelected == null){
			finalStateImageSelected = createImage("icons/finalState_s.gif");
		}
		return finalStateImageSelected;
	}
	
	/**
	 * Backed by the field joinStateImage and the file join.gif.
	 */
	public static Image getJoinImage(){
		if (joinStateImage == null){
			joinStateImage = createImage("icons/join.gif");
		}
		return joinStateImage;
	}
	
	public static Image getJoinImageSelected(){
		if (joinStateImageSelected == null){
			joinStateImageSelected = createImage("icons/join_s.gif");
		}
		return joinStateImageSelected;
	}
	
	public static Image getDecisionForkImage(){
		if (decisionForkImage == null){
			decisionForkImage = createImage("icons/decision.gif");
		}
		return decisionForkImage;
	}
	
	public static Image getDecisionForkImageSelected(){
		if (decisionForkImageSelected == null){
			decisionForkImageSelected = createImage("icons/decision_s.gif");
		}
		return decisionForkImageSelected;
	}
	
	public static Image getDecisionJoinImage(){
		if (decisionJoinImage == null){
			decisionJoinImage = createImage("icons/decision_join.gif");
		}
		return decisionJoinImage;
	}
	
	public static Image getDecisionJoinImageSelected(){
		if (decisionJoinImageSelected == null){
			decisionJoinImageSelected = createImage("icons/decision_join_s.gif");
		}
		return decisionJoinImageSelected;
	}
	
	public static Image getTransitionImage(){
		if (transitionImage == null){
			transitionImage = createImage("icons/transition.gif");
		}
		return transitionImage;
	}
	
	public static Image getTransitionImageSelected(){
		if (transitionImageSelected == null){
			transitionImageSelected = createImage("icons/transition_s.gif");
		}
		return transitionImageSelected;
	}
	
	/**
	 * Actor, instance and communication icons follow the same plain and _s pairing as the ones
	 * above.
	 */
	public static Image getActorImage(){
		if (actorImage == null){
			actorImage = createImage("icons/actor.gif");
		}
		return actorImage;
	}
	
	public static Image getActorImageSelected(){
		if (actorImageSelected == null){
			actorImageSelected = createImage("icons/actor_s.gif");
		}
		return actorImageSelected;
	}
	
	public static Image getInstanceImage(){
		if (instanceImage == null){
			instanceImage = createImage("icons/instance.gif");
		}
		return instanceImage;
	}
	
	public static Image getInstanceImageSelected(){
		if (instanceImageSelected == null){
			instanceImageSelected = createImage("icons/instance_s.gif");
		}
		return instanceImageSelected;
	}
	
	public static Image getCommunicationImage(){
		if (communicationImage == null){
			communicationImage = createImage("icons/communication.gif");
		}
		return communicationImage;
	}
	
	public static Image getCommunicationImageSelected(){
		if (communicationImageSelected == null){
			communicationImageSelected = createImage("icons/communication_s.gif");
		}
		return communicationImageSelected;
	}
	
	/**
	 * Checked and unchecked icons have no selected variants, and neither do the two chart icons
	 * below.
	 */
	public static Image getCheckedImage(){
		if (checkedImage == null){
			checkedImage = createImage("icons/checked.gif");
		}
		return checkedImage;
	}
	
	public static Image getUncheckedImage(){
		if (uncheckedImage == null){
			uncheckedImage = createImage("icons/unchecked.gif");
		}
		return uncheckedImage;
	}
	
	/**
	 * Both chart icons load files with an _on suffix.
	 */
	public static Image getActivityChartImage(){
		if (activityChartImage == null){
			activityChartImage = createImage("icons/activityDiagram_on.gif");
		}
		return activityChartImage;
	}
	
	public static Image getCollaborationChartImage(){
		if (collaborationChartImage == null){
			collaborationChartImage = createImage("icons/collaborationDiagram_on.gif");
		}
		return collaborationChartImage;
	}
	
	/**
	 * Frees every one of the 31 cached images that has been created; the calls are independent, so
	 * their order does not matter. Fields are not reset to null, so later getter calls return the
	 * disposed objects instead of reloading.
	 */
	public static void dispose() {
		if (errorBigImage != null) {
			errorBigImage.dispose();
		}
		if (errorImage != null) {
			errorImage.dispose();
		}
		if (warningImage != null) {
			warningImage.dispose();
		}
		if (undoEditImage != null) {
			undoEditImage.dispose();
		}
		if (redoEditImage != null) {
			redoEditImage.dispose();
		}
		if (selectImage != null) {
			selectImage.dispose();
		}
		if (selectImageSelected != null) {
			selectImageSelected.dispose();
		}
		// Plain and selected images are freed in separate runs below, but each field is handled
		// exactly once.
		if (activityImage != null){
			activityImage.dispose();
		}
		if (initialStateImage != null){
			initialStateImage.dispose();
		}
		if (finalStateImage != null){
			finalStateImage.dispose();
		}
		if (joinStateImage != null){
			joinStateImage.dispose();
		}
		if (decisionForkImage != null){
			decisionForkImage.dispose();
		}
		if (decisionJoinImage != null){
			decisionJoinImage.dispose();
		}
		if (transitionImage != null){
			transitionImage.dispose();
		}
		if (activityImageSelected != null){
			activityImageSelected.dispose();
		}
		if (initialStateImageSelected != null){
			initialStateImageSelected.dispose();
		}
		if (finalStateImageSelected != null){
			finalStateImageSelected.dispose();
		}
		if (joinStateImageSelected != null){
			joinStateImageSelected.dispose();
		}
		if (decisionForkImageSelected != null){
			decisionForkImageSelected.dispose();
		}
		if (decisionJoinImageSelected != null){
			decisionJoinImageSelected.dispose();
		}
		if (transitionImageSelected != null){
			transitionImageSelected.dispose();
		}
		if (actorImageSelected != null){
			actorImageSelected.dispose();
		}
		if (actorImage != null){
			actorImage.dispose();
		}
		if (instanceImageSelected != null){
			instanceImageSelected.dispose();
		}
		if (instanceImage != null){
			instanceImage.dispose();
		}
		if (communicationImageSelected != null){
			communicationImageSelected.dispose();
		}
		if (communicationImage != null){
			communicationImage.dispose();
		}
		if (checkedImage != null){
			checkedImage.dispose();
		}
		if (uncheckedImage != null){
			uncheckedImage.dispose();
		}
		if (activityChartImage != null){
			activityChartImage.dispose();
		}
		if (collaborationChartImage != null){
			collaborationChartImage.dispose();
		}
	}
	
	/**
	 * Public, so callers can load any classpath image. Such images are not cached here and dispose
	 * never frees them, so the caller owns them.
	 */
	public static Image createImage(String path){		
		// Yields null when no resource of that name is visible to the system class loader.
		InputStream is = CL.getResourceAsStream(path);
		// A null device lets SWT pick the display. A null stream makes this constructor throw, so
		// a missing icon fails here rather than producing a null Image, and unreadable or
		// unsupported data raises an SWTException.
		Image image = new Image(null, is);
		// Returns a new Image on every call; only the getters' caching limits loading to once per
		// file.
		return image;
	}

}
