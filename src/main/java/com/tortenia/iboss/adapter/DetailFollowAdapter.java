/*
 * Feeds a ListView of follow-up records, each row showing the follower, process, status, remarks,
 * contact details and a date cut to its day part. Each row also holds a nested image grid and a
 * nested voice list. The constructor reads an appName preference once, and getView uses it to
 * decide whether the user, telephone and duration rows appear. Row views are inflated once and
 * their children cached in a ViewHold stored as the view's tag. The nested adapters are built
 * fresh on every bind from the record at that position.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.constant.Constants;
import com.tortenia.iboss.model.DfollowInfo;
import com.tortenia.iboss.model.ImagePath;
import com.tortenia.iboss.model.SoundPath;
import com.tortenia.iboss.utils.ViewUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DetailFollowAdapter extends BaseAdapter {

	private Context context;

	/**
	 * The list is kept by reference. getCount and getView read it directly, so it must not be
	 * null.
	 */
	private List<DfollowInfo> followlist;
	public SharedPreferences mPreferences;
	/**
	 * Holds only the holder of the most recent getView call, since every bind reassigns it.
	 */
	private ViewHold viewhold = null;
	private String appName;

	public DetailFollowAdapter(Context context, List<DfollowInfo> list) {
		this.context = context;
		followlist = list;
		mPreferences = context.getSharedPreferences(Constants.STR_SHARED_PRE_KEYS,
				Context.MODE_PRIVATE);
		// A missing preference yields "", which getView treats as showing all three optional rows.
		appName = mPreferences.getString("appName", "");
	}

	@Override
	public int getCount() {
		return followlist.size();
	}

	@Override
	public Object getItem(int position) {
		return followlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public static int getScreenWidth(Context ctx) {
		return ctx.getResources().getDisplayMetrics().widthPixels;

	}

	public static int dipToPX(Context ctx, float dip) {
		// applyDimension multiplies by the display density and the cast truncates, e.g. 7 dip at
		// density 1.5 gives 10.5, returned as 10.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dip, ctx.getResources().getDisplayMetrics());

	}

	public static float getTextViewLength(TextView textView, String text) {
		// The measurement uses the view's own paint, so that view's text size and typeface apply.
		TextPaint paint = textView.getPaint();
		// 得到使用该paint写上text的时候,像素为多少
		return paint.measureText(text);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = null;
		// A row is inflated and its children looked up only when no recycled view is passed.
		// Otherwise the cached ViewHold comes back from the tag, and no findViewById calls are
		// repeated.
		if (convertView == null) {
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.report_follow_detail_item,
					null);
			viewhold = new ViewHold();

			viewhold.userName = (TextView) convertView
					.findViewById(R.id.dffollowperson);

			viewhold.llUser = (LinearLayout) convertView
					.findViewById(R.id.llUser);
			viewhold.llTelephone = (LinearLayout) convertView
					.findViewById(R.id.llTelephone);
			viewhold.llDuration = (LinearLayout) convertView
					.findViewById(R.id.llDuration);

			viewhold.tvUser = (TextView) convertView
					.findViewById(R.id.tvUser);
			viewhold.tvDepositAmount = (TextView) convertView
					.findViewById(R.id.tvDepositAmount);

			viewhold.progress = (TextView) convertView
					.findViewById(R.id.dffollewprogress);
			viewhold.date = (TextView) convertView
					.findViewById(R.id.dffollewdate);
			viewhold.state = (TextView) convertView
					.findViewById(R.id.dffollewstate);
			viewhold.telephoneTv = (TextView) convertView
					.findViewById(R.id.telephoneTv);
			viewhold.callTimeTv = (TextView) convertView
					.findViewById(R.id.callTimeTv);

			viewhold.remarkContent = (TextView) convertView
					.findViewById(R.id.dffollewcontent);
			viewhold.contentGrid = (GridView) convertView
					.findViewById(R.id.dfshowgridview);

			viewhold.soundListView = (ListView) convertView
					.findViewById(R.id.dfmvoice);
			convertView.setTag(viewhold);
		} else {
			viewhold = (ViewHold) convertView.getTag();
		}

		// One specific appName hides the user, telephone and duration rows, and an empty appName
		// shows them. Any other non-empty name leaves their visibility as the layout or an earlier
		// bind set it.
		if (!TextUtils.isEmpty(appName)) {
			if (appName.equals("顺城")) {
				viewhold.llUser.setVisibility(View.GONE);
				viewhold.llTelephone.setVisibility(View.GONE);
				viewhold.llDuration.setVisibility(View.GONE);
			}
		} else {
			viewhold.llUser.setVisibility(View.VISIBLE);
			viewhold.llTelephone.setVisibility(View.VISIBLE);
			viewhold.llDuration.setVisibility(View.VISIBLE);
		}

		DfollowInfo info = followlist.get(position);

		// A date without a space is kept whole, and a null date shows as empty. A yyyy/M/d value
		// followed by a time becomes yyyy-M-d.
		String date = info.getFollowDate();
		if (date == null) {
			date = "";
		}

		// 截取空格之前的日期部分
		if (date.indexOf(" ") >= 0) {
			date = date.substring(0, date.indexOf(" "));
		}
		// 将/替换为-
		date = date.replace('/', '-');

		String userName = info.getFollowerName();
		String progress = info.getDecorationProcessName();
		String state = info.getFollowStatusName();
		String content = info.getFollowRemarks();
		String telephone = info.getTelephone();
		String callTime = info.getCallTime();
		String user = info.getUser();

		viewhold.date.setText(date);
		viewhold.userName.setText(userName);
		viewhold.progress.setText(progress);
		viewhold.state.setText(state);
		viewhold.tvUser.setText(user);
		viewhold.telephoneTv.setText(telephone);
		viewhold.callTimeTv.setText(callTime);
		viewhold.remarkContent.setText(content);

		// 显示图片的配置
		
		final List<ImagePath> imgpathList = info.getImageList();
		
		String imgPathArray = info.getImgPathArray();
		// A new grid adapter is built on each bind from the record's image list and its image path
		// string.
		MyLogGridViewAdapter gridViewAdapter = new MyLogGridViewAdapter(
				context, imgpathList, imgPathArray);
		viewhold.contentGrid.setAdapter(gridViewAdapter);
		// The listener captures this row's final image list. The inner position is the tapped
		// cell's index in the grid, not the list row, so ViewUtil.imageBrower receives that index
		// into this record's images.
		viewhold.contentGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ViewUtil.imageBrower(position, imgpathList, context);
			}
		});

		// 语音信息的显示

		final List<SoundPath> soundpathList = info.getSoundList();
		// The voice list likewise gets a fresh adapter over this record's sound paths on every
		// bind.
		LogSoundListViewAdapter soundListViewAdapter = new LogSoundListViewAdapter(
				context, soundpathList);
		viewhold.soundListView.setAdapter(soundListViewAdapter);

		return convertView;
	}

	/**
	 * 日期格式化为yyyy-MM-dd
	 * 
	 * @param datestring
	 * @return
	 */
	private String FormatDate(String datestring) {
		String returnDate = "";
		if (!datestring.equals("")) {
			Date parsedDate = new Date();
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd");

			try {
				parsedDate = simpleDateFormat.parse(datestring);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			returnDate = simpleDateFormat.format(parsedDate);
		}
		return returnDate;
	}

	/**
	 * Caches one inflated row's child views, so getView fills them without searching the layout
	 * again.
	 */
	public class ViewHold {
		public TextView userName;
		public LinearLayout llUser, llTelephone, llDuration;
		public TextView tvUser, tvDepositAmount;
		public TextView telephoneTv, callTimeTv;
		public TextView progress;
		public TextView date;
		public TextView state;
		public TextView remarkContent;
		public GridView contentGrid;
		public ListView soundListView;
	}

}
