/*
 * Builds a titled list of strings from an inflated layout and tracks one chosen position. A row
 * click records its index, redraws the list so the check mark moves, and reports the chosen string
 * to the registered listener. The adapter reads the same items list and selectedIndex held by the
 * outer class, so the two share state rather than copying it. The constructor inflates the view
 * before creating the adapter, because the adapter is attached to the list view found during
 * inflation.
 */
package chihane.jdaddressselector;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

public class SingleChoiceSelector implements AdapterView.OnItemClickListener {

    private final Context context;
    private OnSingleChoiceSelectedListener listener;
    private ListView listView;
    private View view;
    private List<String> items;
    private String title;
    private TextView titleView;
    private StringAdapter adapter;

    /**
     * -1 means nothing has been chosen yet; otherwise it is a position in items, set by the last
     * row click.
     */
    private int selectedIndex = -1;

    private class StringAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;

            // Recycled rows keep their Holder in the view tag, so findViewById runs only when a
            // row is first inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_single_choice, parent, false);

                holder = new Holder();
                holder.textView = convertView.findViewById(R.id.textView);
                holder.checkMark = convertView.findViewById(R.id.imageViewCheckMark);

                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            String name = getItem(position);
            holder.textView.setText(name);
            // A row counts as chosen when its text equals the chosen item's text, so if items
            // holds the same string twice, both rows show the check mark and a disabled label.
            boolean selected = selectedIndex != -1 && items.get(selectedIndex).equals(name);
            holder.textView.setEnabled(!selected);
            holder.checkMark.setVisibility(selected ? View.VISIBLE : View.GONE);

            return convertView;
        }

        @Override
        public String getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class Holder {
            TextView textView;
            ImageView checkMark;
        }
    }

    public SingleChoiceSelector(Context context, List<String> items, String title) {
        this.context = context;
        this.items = items;
        this.title = title;

        initView();

        initAdapter();
    }


    private void initAdapter() {
        adapter = new StringAdapter();
        listView.setAdapter(adapter);
    }

    private void initView() {
        view = LayoutInflater.from(context).inflate(R.layout.single_choice_selector, null);
        listView = view.findViewById(R.id.listView);
        listView.setOnItemClickListener(this);

        titleView = view.findViewById(R.id.textViewTitle);
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedIndex = position;
        adapter.notifyDataSetChanged();

        notifySelected();
    }

    private void notifySelected() {
        if (listener != null) {
            // Passes null when items is null or no row has been clicked; a click made before a
            // listener is set is not reported later.
            String item = items != null && selectedIndex != -1 ? items.get(selectedIndex) : null;
            listener.onSingleChoiceSelected(item);
        }
    }

    public View getRootView() {
        return view;
    }

    public void setOnSingleChoiceSelectedListener(OnSingleChoiceSelectedListener listener) {
        this.listener = listener;
    }

    public void setAddressProvider(AddressProvider addressProvider) {
    }
}
