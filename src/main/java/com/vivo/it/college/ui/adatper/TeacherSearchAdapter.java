/*
 * Shows teacher search results with avatar, name with the search keyword highlighted, a level icon
 * and organisation, and sends taps to the inherited click listener. The keyword is stored by
 * setKeyword and read at bind time by highlight, which builds HTML that Html.fromHtml turns into
 * styled text. Every row reports the same view type, its layout id.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.Teacher;
import com.vivo.it.college.utils.ImageLoadUtils;
import com.vivo.it.college.utils.LayoutHelperFactory;

import java.util.regex.Pattern;

public class TeacherSearchAdapter extends BaseListAdapter<Teacher, TeacherSearchAdapter.TeacherViewHolder> {

    /**
     * Read on each bind. Setting it does not rebind rows already shown.
     */
    String keyword;

    public TeacherSearchAdapter(Context activity) {
        super(activity);

        layoutHelper = LayoutHelperFactory.createBlankHelper();
    }

    @Override
    public void onBindViewHolder(@NonNull TeacherViewHolder holder, final int position) {
        final Teacher teacher = items.get(position);
        ImageLoadUtils.displayBorderlessAvatar(activity, holder.avatarImage, teacher.getPhotoUrl(), R.drawable.college_ic_default_teacher);
        // The keyword is matched literally, not as a regular expression
        holder.nameText.setText(
                Html.fromHtml(highlight(teacher.getUserName(), keyword)));
        // The icon drawable is looked up by name from the level number, so level 3 gives
        // college_ic_teacher_level3. getIdentifier returns 0 when no such drawable exists, and
        // then the background is cleared, the same as for level 0 or below.
        if (teacher.getTeacherLevel() > 0) {
            int iconId = activity.getResources().getIdentifier("college_ic_teacher_level" + teacher.getTeacherLevel() , "drawable", activity.getPackageName());
            if (iconId > 0) {
                holder.authIcon.setBackgroundResource(iconId);
            } else {
                holder.authIcon.setBackground(null);
            }
        } else {
            holder.authIcon.setBackground(null);
        }
        holder.positionText.setText(teacher.getBelongToOrg());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(teacher, position);
                }
            }
        });
    }

    @NonNull
    @Override
    public TeacherViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TeacherViewHolder(inflater.inflate(R.layout.college_search_teacher, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the layout id gives every row one view type.
        return R.layout.college_search_teacher;
    }

    public static class TeacherViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView avatarImage;
        TextView nameText;
        TextView positionText;
        ImageView authIcon;

        public TeacherViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarImage = itemView.findViewById(R.id.sdvAvatar);
            nameText = itemView.findViewById(R.id.tvName);
            positionText = itemView.findViewById(R.id.tvPostion);
            authIcon = itemView.findViewById(R.id.ivAuth);
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Splitting on the quoted keyword with limit -1 keeps trailing empty parts, so each gap
     * between parts is one match. Example: name "abcXY" with keyword "XY" gives ["abc", ""],
     * rebuilt as "abc" plus the coloured keyword; without -1 the trailing empty part would be
     * dropped and the match lost. Matching is case-sensitive. The pieces and the keyword are both
     * HTML-encoded, so characters such as < or & in a name show as text.
     */
    private static String highlight(String name, String keyword) {
        String[] parts = name.split(Pattern.quote(keyword), -1);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                sb.append("<font color = '#415fff'>").append(TextUtils.htmlEncode(keyword)).append("</font>");
            }
            sb.append(TextUtils.htmlEncode(parts[i]));
        }
        return sb.toString();
    }
}
