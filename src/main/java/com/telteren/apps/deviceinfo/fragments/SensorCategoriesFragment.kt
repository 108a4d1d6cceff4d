/*
 * Lists every sensor the device reports in a RecyclerView under a header with a title and an
 * optional back button. newInstance stores a category id in the arguments, and onCreateView looks
 * up and keeps the header, list and coordinator views. onActivityCreated then reads the id back,
 * styles the header and fills the list. It also shows a snackbar with the sensor count.
 * setUserVisibleHint reapplies the header whenever the page becomes visible. The views must be
 * found before restoreArguments runs, because updateHeader dereferences backButton with !!.
 */
package com.telteren.apps.deviceinfo.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Bundle
import android.support.design.widget.CoordinatorLayout
import android.support.design.widget.Snackbar
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.telteren.apps.deviceinfo.adapter.SensorAdapter
import com.telteren.apps.deviceinfo.models.SensorItem
import com.telteren.apps.deviceinfo.utils.Args
import com.telteren.deviceinfo.R

class SensorCategoriesFragment : BaseFragment() {
    private var backButton: ImageView? = null
    private var titleView: TextView? = null
    private var sensorsList: RecyclerView? = null
    private var coordinatorLayout: CoordinatorLayout? = null
    /**
     * Stays 0 until restoreArguments reads the argument; any value other than 1 hides the back
     * button in updateHeader.
     */
    private var categoryId: Int = 0

    private fun showSnackbar(view: View, msg: String) {
        val snackbar = Snackbar.make(view, msg, Snackbar.LENGTH_LONG)
        // The cast assumes the snackbar view's layout params are MarginLayoutParams; setMargins
        // takes raw pixels, not dp.
        val params: ViewGroup.MarginLayoutParams = snackbar.view.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(16, 12, 16, 20)
        snackbar.view.layoutParams = params
        ViewCompat.setElevation(snackbar.view, 6f)
        val textView = snackbar.view.findViewById<View>(R.id.snackbar_text) as TextView
        snackbar.view.background = ContextCompat.getDrawable(mActivity, R.drawable.material_snackbar_sensor)
        textView.setTextColor(ContextCompat.getColor(mActivity, R.color.white))
        // Allows a long message to wrap over up to ten lines.
        textView.maxLines = 10
        snackbar.show()
    }

    private fun restoreArguments() {
        val args = arguments
        // Without the key, categoryId keeps its previous value and the header is not styled here,
        // only later through setUserVisibleHint.
        if (args != null && args.containsKey(Args.CATEGORY_ID)) {
            categoryId = args.getInt(Args.CATEGORY_ID)
            updateHeader(args.getInt(Args.CATEGORY_ID))
        }
    }

    companion object {
        fun newInstance(categoryId: Int?): SensorCategoriesFragment {
            val fragment = SensorCategoriesFragment()
            val bundle = Bundle()
            // The !! throws NullPointerException when categoryId is null, so callers must pass a
            // value.
            bundle.putInt(Args.CATEGORY_ID, categoryId!!)
            fragment.arguments = bundle
            return fragment
        }
    }

    @SuppressLint("SetTextI18n")
    private fun loadSensors() {
        val sensorList = ArrayList<SensorItem>()
        // getSensorList with TYPE_ALL returns the sensors of every type in one list.
        val deviceSensors = mActivity.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val sensors = deviceSensors.getSensorList(Sensor.TYPE_ALL)

        // The count comes from the raw sensor list; for example, 12 sensors produce "12 " followed
        // by the available_sensor string.
        showSnackbar(coordinatorLayout!!, StringBuilder(sensors.size.toString()).append(" ").append(getString(R.string.available_sensor))
                .toString())

        for (item in sensors) {
            // Only the name and numeric type of each Sensor are kept for the adapter.
            sensorList.add(SensorItem(item.name, item.type))
        }

        val sensorAdapter = SensorAdapter(mActivity, sensorList)
        sensorsList?.adapter = sensorAdapter
    }

    private fun updateHeader(id: Int) {

        // Only id 1 shows the tinted back button, routes its click to the activity's back handling
        // and passes true to setBackEnabled. Every other id hides it and passes false. The title
        // is set either way.
        if (id == 1) {
            backButton!!.visibility = View.VISIBLE
            backButton!!.setColorFilter(ContextCompat.getColor(mActivity, R.color.darkBlue))
            backButton!!.setOnClickListener(View.OnClickListener { view -> mActivity.onBackPressed() })
            mActivity.setBackEnabled(true)
        } else {
            backButton!!.visibility = View.GONE
            mActivity.setBackEnabled(false)
        }
        titleView?.text = getString(R.string.sensors)
        titleView?.setTextColor(ContextCompat.getColor(mActivity, R.color.sensor))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_sensors_categories, container, false)

        backButton = view.findViewById(R.id.iv_back)
        titleView = view.findViewById(R.id.tv_title)
        sensorsList = view.findViewById(R.id.rv_sensors_list)
        coordinatorLayout = view.findViewById(R.id.coordinatorLayout)
        mActivity.setCurrentScreen(2)
        return view
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Only when the page becomes visible and is attached, since updateHeader needs mActivity
        // and getString.
        if (isVisibleToUser && isAdded) {
            updateHeader(categoryId)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreateView has assigned backButton, so the !! calls in updateHeader find a
        // view.
        restoreArguments()
        sensorsList?.layoutManager = LinearLayoutManager(mActivity)
        sensorsList?.hasFixedSize()
        // The layout manager is set before the adapter is attached in loadSensors.
        loadSensors()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
