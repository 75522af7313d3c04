package app.resources2;

/**
 * Drawables of the screens that set them through this class.
 */
public final class DrawableIds {
	/**
	 * Aliases of poa_ drawable resources; each field names a separate resource.
	 */
	public static final int
		uploadIcon = R.drawable.poa_upload_icon,
		fileSelectedIcon = R.drawable.poa_file_selected_icon,
		defaultBackground = R.drawable.poa_upload_background,
		selectedBackground = R.drawable.poa_upload_background_selected,
		removeInactive = R.drawable.poa_remove_inactive;
}
