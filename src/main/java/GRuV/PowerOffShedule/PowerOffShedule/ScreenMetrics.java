package GRuV.PowerOffShedule.PowerOffShedule;

/**
 * The screen's size in pixels and the text size measured for it, set by MainActivity at start.
 */
class ScreenMetrics {
	/**
	 * Static, so they can be read without the instance; both are 0 until MainActivity sets them.
	 */
	static int width = 0;
	static int height = 0;
	private static final ScreenMetrics instance = new ScreenMetrics();
	private float textSize = 0;

	static ScreenMetrics getInstance() {
		return instance;
	}

	void setTextSize(float textSize) {
		this.textSize = textSize;
	}
}
