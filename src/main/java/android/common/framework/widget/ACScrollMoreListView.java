/*
 * ListView that adds a hidden footer in each constructor and registers a ScrollLoadListener, which
 * shows the footer and calls the LoadMoreListener when scrolling stops on the last row. The
 * package-private fields loading, loadMoreEnabled, footerView and loadMoreListener are shared with
 * that listener. onLoadComplete clears loading and hides the footer, so the next scroll to the end
 * can start another load.
 */
package android.common.framework.widget;

import android.common.framework.AppResources;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * 滚动加载更多：滚动到列表底部时显示加载更多的布局并通知监听器
 * 
 * 目前只能全局设置ListView加载提示图片
 * */
public class ACScrollMoreListView extends ListView {
	
	/** 加载更多进度条的动画 drawable id */
	private static int indeterminateDrawableId;

	/** listView的加载更多布局 */
	View footerView;
	/** 显示提示的进度条 */
	private ProgressBar progressBar;
	/** 是否允许加载更多 */
	boolean loadMoreEnabled = true;
	/** 是否在加载中 ，默认不在加载中*/
	boolean loading = false;
	/** 加载更多回调 */
	LoadMoreListener loadMoreListener;
	
	public ACScrollMoreListView(final Context context) {
		super(context);
		init();
	}

	public ACScrollMoreListView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ACScrollMoreListView(
			final Context context, 
			final AttributeSet attrs,
			final int defStyle
		) {
		super(context, attrs, defStyle);
		init();
	}
	
	/**
	 * Must be set before any list is constructed, because createFooterView reads it; the value
	 * applies to all instances.
	 */
	public static void setIndeterminateDrawableId(
		final int indeterminateDrawableId 
	) {
		ACScrollMoreListView.indeterminateDrawableId = 
				indeterminateDrawableId;
	}

	private void init() {
		// The footer is added in every constructor, so it is always the last position counted by
		// getCount.
		addFooterView(createFooterView());
		setOnScrollListener(new ScrollLoadListener(this));
	}
	
	/**
	 * 创建listView的加载更多布局
	 * */
	private View createFooterView() {
		footerView = LayoutInflater.from(getContext()).inflate(
				AppResources.Layout.loadMoreFooter, 
				null
			);
		progressBar = 
				(ProgressBar) footerView.findViewById(
					AppResources.ViewId.loadMoreProgress
				);
		progressBar.setIndeterminateDrawable(getContext().getResources().
				getDrawable(indeterminateDrawableId));
		// Starts hidden; ScrollLoadListener shows it when a load begins.
		footerView.setVisibility(View.GONE);
		return footerView;
	}
	
	/**
	 * 为加载更多控件注册一个监听器，方便在加载更多时主动通知
	 * @param listener 加载更多监听器
	 * */
	public void setLoadMoreListener(LoadMoreListener listener) {
		loadMoreListener = listener;
	}
	
	/**
	 *  需要在加载完数据之后回调，表明数据已经加载完成,恢复{@link ACScrollMoreListView#loading}状态为false
	 * */
	public void onLoadComplete() {
		footerView.setVisibility(View.GONE);
		// Until this runs, loading stays true and scrolling to the end starts no further loads.
		loading = false;

	}
	
	/**
	 *  添加加载更多的监听器，在页面滚动到最底部时通知
	 * */
	public interface LoadMoreListener {
		public void onLoadMore();
	}
	
	/**
	 * 设置是否能加载更多，并切换进度条与加载更多布局的显示
	 * */
	public void setLoading(boolean loading) {
		// True shows the progress bar with the footer hidden, false shows the footer without the
		// bar; the same value becomes loadMoreEnabled, so false stops ScrollLoadListener from
		// starting loads.
		if(loading) {
			progressBar.setVisibility(View.VISIBLE);
			footerView.setVisibility(View.GONE);
		} else {
			progressBar.setVisibility(View.GONE);
			footerView.setVisibility(View.VISIBLE);
		}
		loadMoreEnabled = loading;
	}
	
	/**
	 * 判断当前ListView是否在最顶部
	 */
	public boolean isAtTop(){
		// True only when the first item is visible and its top has not scrolled above the list, or
		// when the list shows no rows yet.
		return getFirstVisiblePosition() == 0 
				&& (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
	}

	}
