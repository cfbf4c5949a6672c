package com.tortenia.iboss.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tortenia.iboss.model.InventoryUnfrozenGoodsModel;
import com.tortenia.iboss.model.OrderGoodsDetailModel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Dates, number checks and formats, screen sizes and the quantity rules of goods. Dates are
 * "yyyy-MM-dd" as the date pickers write them; the server's dates start with that form.
 *
 * Quantities follow the goods' circulate type: 1 circulates by whole units, 2 by square metres
 * and 3 by running metres, where a piece covers acreage of them; Package is the pieces of a box.
 */
@SuppressLint("SimpleDateFormat")
public class CommonUtil {

	private static final String DATE_FORMAT = "yyyy-MM-dd";

	private static final Pattern MOBILE_PHONE = Pattern.compile("^1[3-9][0-9]{9}$");
	private static final Pattern INTEGER = Pattern.compile("^[0-9]+$");
	private static final Pattern DECIMAL = Pattern.compile("^-?[0-9]+(\\.[0-9]+)?$");
	private static final Pattern AMOUNT = Pattern.compile("^-?[0-9]+(\\.[0-9]{1,4})?$");

	// ---- dates ----

	/**
	 * True when the first date is not after the second (the same day passes).
	 */
	public static boolean CompareDate(String startDate, String endDate) {
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
		try {
			Date start = format.parse(startDate);
			Date end = format.parse(endDate);
			return !start.after(end);
		} catch (ParseException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Days from the first date to the second.
	 */
	public static long getIntervalDays(String startDate, String endDate) {
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
		try {
			long start = format.parse(startDate).getTime();
			long end = format.parse(endDate).getTime();
			return Math.round((end - start) / (24 * 60 * 60 * 1000d));
		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * The day after the given date.
	 */
	public static String getSpecifiedDayAfter(String specifiedDay) {
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(format.parse(specifiedDay));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		c.add(Calendar.DATE, 1);
		return format.format(c.getTime());
	}

	/**
	 * The date part ("yyyy-MM-dd") of a date the server sends, such as "2024-03-05T10:20:00";
	 * empty stays empty.
	 */
	public static String commonDateConverter(String date) {
		if (TextUtils.isEmpty(date)) {
			return "";
		}
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
		try {
			return format.format(format.parse(date));
		} catch (ParseException e) {
			e.printStackTrace();
			return date;
		}
	}

	/**
	 * The month ("yyyy-MM") of a date.
	 */
	public static String commonMonthConverter(String date) {
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
		try {
			return new SimpleDateFormat("yyyy-MM").format(format.parse(date));
		} catch (ParseException e) {
			e.printStackTrace();
			return date;
		}
	}

	public static String getCurrentDate() {
		return new SimpleDateFormat(DATE_FORMAT).format(new Date());
	}

	public static String getCurrentDateTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	public static String getCurrentMonth() {
		return new SimpleDateFormat("yyyy-MM").format(new Date());
	}

	/**
	 * A call's length in seconds as "HH:mm:ss".
	 */
	public static String calculateDuration(int time) {
		int hours = time / 3600;
		int minutes = time % 3600 / 60;
		int seconds = time % 60;
		return String.format("%02d:%02d:%02d", hours, minutes, seconds);
	}

	// ---- number checks and formats ----

	public static boolean IsValidMobilePhone(String phone) {
		return phone != null && MOBILE_PHONE.matcher(phone).matches();
	}

	public static boolean isInteger(String str) {
		return str != null && INTEGER.matcher(str).matches();
	}

	public static boolean isDecimal(String str) {
		return str != null && DECIMAL.matcher(str).matches();
	}

	/**
	 * A sum of money: a number with at most four decimals, as the order form shows its sums.
	 */
	public static boolean isAmount(String str) {
		return str != null && AMOUNT.matcher(str).matches();
	}

	/**
	 * A rate given like money, such as a discount of "95.50".
	 */
	public static boolean isCurrency(String str) {
		return isAmount(str);
	}

	public static String format(String pattern, double value) {
		return new DecimalFormat(pattern).format(value);
	}

	public static String totalMoney(double money) {
		return new DecimalFormat("0.00").format(money);
	}

	// ---- quantities ----

	/**
	 * The quantity of an order line as typed: goods circulating by area or length are sold in
	 * whole pieces, so the quantity rises to the next whole piece; goods circulating by units
	 * rise to the next whole unit. Shown with the goods' decimal places.
	 */
	public static String calculateOrderQuantity(int circulateType, String decimalPlaces, String quantity, double acreage) {
		BigDecimal value = new BigDecimal(quantity.trim());
		if (circulateType != 1 && acreage > 0) {
			BigDecimal area = BigDecimal.valueOf(acreage);
			BigDecimal pieces = value.divide(area, 6, BigDecimal.ROUND_HALF_UP).setScale(0, BigDecimal.ROUND_CEILING);
			value = pieces.multiply(area);
		} else if (circulateType == 1) {
			value = value.setScale(0, BigDecimal.ROUND_CEILING);
		}
		return scale(value, decimalPlaces);
	}

	/**
	 * The quantity of an order line the server sent, shown with the goods' decimal places.
	 */
	public static String calculateOrderDetailQuantity(int circulateType, String decimalPlaces, String quantity, double acreage) {
		if (TextUtils.isEmpty(quantity)) {
			quantity = "0";
		}
		return scale(new BigDecimal(quantity.trim()), decimalPlaces);
	}

	/**
	 * The quantity of a receipt line as typed, by the same rule as an order line.
	 */
	public static String calculateReceiptQuantity(int circulateType, String decimalPlaces, String quantity, double acreage) {
		return calculateOrderQuantity(circulateType, decimalPlaces, quantity, acreage);
	}

	/**
	 * Splits an order line's quantity into boxes and loose pieces, and notes the area they cover. Units circulate as pieces;
	 * area or length becomes whole pieces first. Negative quantities (returns) split towards zero.
	 */
	public static void calculateBoxAndPiece(String salesQuantity, OrderGoodsDetailModel model) {
		double pack = TextUtils.isEmpty(model.getPackageValue()) ? 0 : Double.parseDouble(model.getPackageValue());
		double quantity = TextUtils.isEmpty(salesQuantity) ? 0 : Double.parseDouble(salesQuantity);
		double acreage = model.getAcreage();
		long[] boxAndPiece = boxAndPiece(quantity, pack, acreage, model.getCirculateType());
		model.setBox(String.valueOf(boxAndPiece[0]));
		model.setPiece(String.valueOf(boxAndPiece[1]));
		model.setM2(String.valueOf((boxAndPiece[0] * (long) pack + boxAndPiece[1]) * acreage));
	}

	/**
	 * Splits a freeze line's quantity into boxes and loose pieces, by the same rule as an order
	 * line; the quantity itself stays as it is.
	 */
	public static void SetBoxAndPiece(double quantity, InventoryUnfrozenGoodsModel model) {
		long[] boxAndPiece = boxAndPiece(quantity, number(model.getPackageValue()), number(model.getAcreage()), model.getCirculateType());
		model.setBox(String.valueOf(boxAndPiece[0]));
		model.setPiece(String.valueOf(boxAndPiece[1]));
	}

	/**
	 * Takes the quantity typed on a freeze or unfreeze line: stores it with the goods' decimal
	 * places, its boxes and pieces, and its square metres (units times the area of one).
	 */
	public static void SetUnfreezeBoxAndPiece(double quantity, InventoryUnfrozenGoodsModel model) {
		SetBoxAndPiece(quantity, model);
		String places = String.valueOf(model.getDecimalPlaces());
		model.setUnFreezeQuantity(scale(BigDecimal.valueOf(quantity), places));
		double m2 = model.getCirculateType() == 1 ? quantity * number(model.getAcreage()) : quantity;
		model.setM2(scale(BigDecimal.valueOf(m2), "2"));
	}

	/**
	 * Takes the boxes and pieces typed on a freeze or unfreeze line: their units (or the area or
	 * length they cover) become the line's quantity, split again as SetUnfreezeBoxAndPiece does.
	 */
	public static void SetOrderQuantityByBoxOrPiece(double box, double piece, InventoryUnfrozenGoodsModel model) {
		double pieces = box * number(model.getPackageValue()) + piece;
		double quantity = model.getCirculateType() == 1 ? pieces : pieces * number(model.getAcreage());
		SetUnfreezeBoxAndPiece(quantity, model);
	}

	/** A number the model holds as text; empty or not a number counts as 0. */
	private static double number(String text) {
		try {
			double value = Double.parseDouble(text);
			return Double.isNaN(value) ? 0 : value;
		} catch (NumberFormatException | NullPointerException e) {
			return 0;
		}
	}

	/** An area quantity over one piece's area, taken to 6 places first: 10.8 / 0.36 is 30, not 30.000000000000004, which rounds up to 31. */
	public static double pieceQuotient(double quantity, double acreage) {
		return BigDecimal.valueOf(quantity).divide(BigDecimal.valueOf(acreage), 6, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	private static long[] boxAndPiece(double quantity, double pack, double acreage, int circulateType) {
		if (pack <= 0) {
			return new long[] { 0, 0 };
		}
		long pieces;
		if (circulateType == 1) {
			pieces = (long) quantity;
		} else if (acreage > 0) {
			double p = pieceQuotient(quantity, acreage);
			pieces = (long) (quantity >= 0 ? Math.ceil(p) : Math.floor(p));
		} else {
			return new long[] { 0, 0 };
		}
		long packPieces = (long) pack;
		return new long[] { pieces / packPieces, pieces % packPieces };
	}

	private static String scale(BigDecimal value, String decimalPlaces) {
		int places = TextUtils.isEmpty(decimalPlaces) ? 0 : Integer.parseInt(decimalPlaces);
		return value.setScale(places, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	// ---- lists ----

	/**
	 * A copy of the list and of every element in it, made by serializing them.
	 */
	@SuppressWarnings("unchecked")
	public static <T> List<T> deepCopy(List<T> src) throws IOException, ClassNotFoundException {
		ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(byteOut);
		out.writeObject(src);
		out.close();
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(byteOut.toByteArray()));
		List<T> dest = (List<T>) in.readObject();
		in.close();
		return dest;
	}

	// ---- screen ----

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public static void hideSoftInput(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	// ---- files ----

	/**
	 * The root the app keeps its folders under (iboss/cache, iboss/record...): the shared
	 * storage, where the settings screen measures and clears them.
	 */
	public static String getRootFilePath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * Puts every file under the folder whose name starts with prefix into the map, name to path.
	 */
	public static void getFileList(File dir, HashMap<String, String> fileMap, String prefix) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				getFileList(file, fileMap, prefix);
			} else if (file.getName().startsWith(prefix)) {
				fileMap.put(file.getName(), file.getAbsolutePath());
			}
		}
	}
}
