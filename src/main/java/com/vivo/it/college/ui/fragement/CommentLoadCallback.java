/*
 * Handles each comment-list response for CourseCommentFragment by reading and writing that
 * fragment's package-visible fields directly. On success it clears the adapter for page 1, appends
 * the rows and posts the total on the EventBus. It also chooses the comment-entry area from
 * commentEnabled and courseCompleted, and swaps in a placeholder adapter when page 1 is empty. An
 * EmptyException only re-chooses the entry area.
 */
package com.vivo.it.college.ui.fragement;

import android.content.Context;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.Comment;
import com.vivo.it.college.bean.EmptyBean;
import com.vivo.it.college.bean.event.UpdateCommentCountEvent;
import com.vivo.it.college.bean.exception.EmptyException;
import com.vivo.it.college.ui.adatper.BaseListAdapter;
import com.vivo.it.college.ui.adatper.PlaceholderAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

class CommentLoadCallback extends BaseRefreshFragment.RefreshHttpSubscriber<List<Comment>> {
	final CourseCommentFragment fragment;
	CommentLoadCallback(CourseCommentFragment fragment, Context context, boolean showProgress) {
		// RefreshHttpSubscriber is an inner class of BaseRefreshFragment, so its constructor needs
		// an enclosing instance; the qualified fragment.super call makes the given fragment that
		// instance.
		fragment.super(context, showProgress);
		this.fragment=fragment;
	}

	@Override
	public void onHandledError(Throwable e) {
		super.onHandledError(e);
		// EmptyException comes from parseCommentPageStrict for an empty page 1, so the list is
		// left as it was and only the entry area is redrawn; any other error goes to
		// onLoadComplete.
		if (e instanceof EmptyException) {
			fragment.canComment = fragment.courseCompleted && !fragment.commentEnabled;

			if(fragment. commentEnabled ) {
				fragment.showCommentInput();
			}else if(fragment.courseCompleted && !fragment.commentEnabled){
				fragment.showCommentContainer();
			}else {
				fragment.showCommentContainerDisabled();
			}

		} else {
			fragment.  onLoadComplete();
		}

	}


	@Override
	public void onSuccess(List<Comment> response) throws Exception {
		if(fragment. page==1){
			fragment.  commentAdapter.clearItems();
		}
		fragment. submitButton.setEnabled(false);
		fragment.canComment = fragment.courseCompleted && !fragment.commentEnabled;
		if(fragment. commentEnabled ) {

			fragment.  showCommentInput();
		}else if(fragment. courseCompleted && ! fragment.commentEnabled){
			fragment. showCommentContainer();
		}else {

			fragment.  showCommentContainerDisabled();

		}
		// After an empty page 1 the placeholder is still attached, so the real adapter must come
		// back before rows are added.
		if (fragment. recyclerView.getAdapter() instanceof PlaceholderAdapter) {
			fragment. recyclerView.setAdapter(fragment. commentAdapter);
		}

		fragment. commentAdapter.addItems(response);
		fragment. commentAdapter.notifyDataSetChanged();
		EventBus.getDefault().post(new UpdateCommentCountEvent(fragment. totalCount));
		// An empty list gets here only through the non-strict parsers used after a submit or
		// delete; the placeholder takes the RecyclerView's declared layout size.
		if(fragment. page==1&&(response == null || response.isEmpty())){

			int width = fragment.recyclerView.getLayoutParams().width;
			int height = fragment. recyclerView.getLayoutParams().height;
			BaseListAdapter adapter = new PlaceholderAdapter(fragment. getActivity(), width, height);
			adapter.addItem(new EmptyBean(fragment. getEmptyMessage(), fragment.getEmptySubtitle(), R.drawable.college_empty_data, fragment.getEmptyButtonText(), fragment.getEmptyButtonListener()));
			fragment.recyclerView.setAdapter(adapter);
		}

	}
}
