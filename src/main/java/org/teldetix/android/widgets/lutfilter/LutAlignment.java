/*
 * Marker interface for LUT image layouts, with two empty implementations. The Mode enum maps each
 * of its constants to one of them through a package-private factory method, which builds a new
 * instance on every call.
 */
package org.teldetix.android.widgets.lutfilter;

/**
 * LUT图像的对齐方式
 */
public interface LutAlignment {

	public static final String NAME = "LutAlignment";

	/**
	 * 模式
	 */
	public static enum Mode {
		/**
		 * 正方形
		 */
		SQUARE {
			@Override
			LutAlignment getLutAlignment() {
				return new SquareAlignment();
			}
		},
		/**
		 * Hald 格式
		 */
		HALD {
			@Override
			LutAlignment getLutAlignment() {
				return new HaldAlignment();
			}
		};
		abstract LutAlignment getLutAlignment();
	}
	/**
	 * 方阵
	 */
	class SquareAlignment implements LutAlignment {
	}
	/**
	 * Hald 格式
	 */
	class HaldAlignment implements LutAlignment {
	}
}
