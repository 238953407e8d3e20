package com.tallanor.tools.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.tallanor.tools.R;

import java.util.List;

/**
 * 
 * 类功能描述：错误码
*/

public class ErrorCode {

	/**
	 * Every lookup dereferences this without a null check, so it must hold a Context before either
	 * message method or isAppForeground runs.
	 */
	private Context m_context = null;

	/**
	 * 将错误码对应的描述追加到 sb 中
	 * 
	 * @param sb 用于拼接描述的缓冲区
	 * @param code 错误码
	 * @return 拼接后的描述
	 */
	
	
	private String getErrCodeMessageShaob(StringBuffer sb, int code) {
		// This only appends, and the return value is the whole buffer. Any text the caller put in
		// sb beforehand comes back in front of the description. A code without a case, such as 44
		// to 63, adds nothing and returns the buffer unchanged.
		switch (code) {
		case 1:
			sb.append(m_context.getString(R.string.board_lift_errcode_1_hefan));
			break;
		case 2:
			sb.append(m_context.getString(R.string.board_lift_errcode_2_hefan));
			break;
		case 3:
			sb.append(m_context.getString(R.string.board_lift_run_timeout));
			break;
		case 4:
			// Resource names do not follow the code numbers: code 4 reads the _14 string, so match
			// entries by code, not by resource name.
			sb.append(m_context.getString(R.string.board_lift_errcode_14_hefan));
			break;
		case 5:
			sb.append(m_context.getString(R.string.board_lift_motor_exceeds_the_maximum_number_of_steps));
			break;
		case 6:
			sb.append(m_context
					.getString(R.string.board_lift_platform_origin_switch_can_not_be_separated));
			break;
		// Codes 7 and 8 here append the same texts as codes 21 and 22 in getErrCodeMessageWrsd, so
		// one message can carry a different number in each table.
		case 7:// 载货吸监 缺货
			sb.append(m_context.getString(R.string.board_lift_zjqh_errcode_51));
			break;
		case 8:// 载货吸监--有货
			sb.append(m_context.getString(R.string.board_lift_zjqh_errcode_52));
			break;	
			
		case 9:
			sb.append(m_context
					.getString(R.string.board_pickup_door_running_timeout));
			break;
		case 10:
			sb.append(m_context
					.getString(R.string.board_pickup_door_anti_pinch_light_inspection_is_blocked));
			break;
		case 11:
			sb.append(m_context
					.getString(R.string.board_isolation_door_motor_disconnection));
			break;
		case 12:
			sb.append(m_context
					.getString(R.string.board_isolation_door_motor_overcurrent));
			break;
		case 13:
			sb.append(m_context
					.getString(R.string.board_isolation_door_motor_running_timeout));
			break;
		case 14:
			sb.append(m_context
					.getString(R.string.board_microwave_side_door_motor_disconnection));
			break;
		case 15:
			sb.append(m_context
					.getString(R.string.board_microwave_side_door_motor_overcurrent));
			break;
		case 16:
			sb.append(m_context
					.getString(R.string.board_microwave_side_door_motor_running_timeout));
			break;
		case 17:
			sb.append(m_context
					.getString(R.string.board_microwave_bottom_department_motor_disconnection));
			break;
		case 18:
			sb.append(m_context
					.getString(R.string.board_microwave_bottom_department_motor_overcurrent));
			break;
		case 19:
			sb.append(m_context
					.getString(R.string.board_microwave_bottom_department_motor_running_timeout));
			break;
		case 20:
			sb.append(m_context
					.getString(R.string.board_microwave_oven_failed_to_close));
			break;
		case 21:
			sb.append(m_context
					.getString(R.string.board_magnetron_1_is_completely_out_of_work));
			break;
		case 22:
			sb.append(m_context
					.getString(R.string.board_magnetron_2_is_completely_out_of_work));
			break;
		case 23:
			sb.append(m_context
					.getString(R.string.board_magnetron_1_and_magnetron_2_are_completely_out_of_operation));
			break;
		case 24:
			sb.append(m_context
					.getString(R.string.board_magnetron_3_is_completely_out_of_work));
			break;
		case 25:
			sb.append(m_context
					.getString(R.string.board_magnetron_1_and_magnetron_3_are_completely_out_of_operation));
			break;
		case 26:
			sb.append(m_context
					.getString(R.string.board_magnetron_2_and_magnetron_3_are_completely_out_of_operation));
			break;
		case 27:
			sb.append(m_context
					.getString(R.string.board_magnetron_1_and_2_and_3_are_completely_out_of_operation));
			break;
		case 28:
			sb.append(m_context
					.getString(R.string.board_magnetron_1_stops_working_after_a_certain_period_of_operation));
			break;
		case 29:
			sb.append(m_context
					.getString(R.string.board_magnetron_2_stops_working_after_a_certain_period_of_operation));
			break;
		case 30:
			sb.append(m_context
					.getString(R.string.board_magnetron_1_and_2_working_after_a_certain_period_of_operation));
			break;
		case 31:
			sb.append(m_context
					.getString(R.string.board_magnetron_3_stops_working_after_a_certain_period_of_operation));
			break;
		case 32:
			sb.append(m_context
					.getString(R.string.board_magnetron_1_and_3_working_after_a_certain_period_of_operation));
			break;
		case 33:
			sb.append(m_context
					.getString(R.string.board_magnetron_2_and_3_working_after_a_certain_period_of_operation));
			break;
		case 34:
			sb.append(m_context
					.getString(R.string.board_magnetron_1_and_2_and_3_working_after_a_certain_period_of_operation));
			break;
		case 35:
			sb.append(m_context
					.getString(R.string.board_magnetron_1_controls_relay_adhesion));
			break;
		case 36:
			sb.append(m_context
					.getString(R.string.board_magnetron_2_controls_relay_adhesion));
			break;
		case 37:
			sb.append(m_context
					.getString(R.string.board_magnetron_3_controls_relay_adhesion));
			break;
		case 38:
			sb.append(m_context
					.getString(R.string.board_lifting_platform_track_motor_disconnection));
			break;
		case 39:
			sb.append(m_context
					.getString(R.string.board_lifting_platform_track_motor_overcurrent));
			break;
			
			
		case 40:
			sb.append(m_context.getString(R.string.board_freight_lane_failure));
			break;
			
		case 41:
			sb.append(m_context
					.getString(R.string.board_recycling_door_motor_disconnection));
			break;
		case 42:
			sb.append(m_context
					.getString(R.string.board_recycling_door_motor_overcurrent));
			break;
		case 43:
			sb.append(m_context
					.getString(R.string.board_recycling_door_motor_running_timeout));
			break;		
			
		case 64:
			sb.append(m_context.getString(R.string.board_lift_errcode_64));
			break;
		case 80:
			sb.append(m_context.getString(R.string.board_lift_errcode_80));
			break;
		case 100:
			sb.append(m_context
					.getString(R.string.board_did_not_detect_the_drop));
			break;
			
		case 101:
			sb.append(m_context.getString(R.string.board_lifting_platform_delivery_card));
			break;
			
			
		case 200:
			sb.append(m_context
					.getString(R.string.board_lifting_platform_light_inspection_failure));
			break;
		case 240:
			sb.append(m_context.getString(R.string.board_lift_errcode_240));
			break;
		case 255:
			sb.append(m_context.getString(R.string.board_lift_errcode_255));
			break;
		default:
			break;
		}
		return sb.toString();
	}

	/**
	 * 将错误码对应的描述追加到 sb 中
	 * 
	 * @param sb 用于拼接描述的缓冲区
	 * @param code 错误码
	 * @return 拼接后的描述
	 */
	
	
	private String getErrCodeMessageWrsd(StringBuffer sb, int code) {
		// This has the same append-and-return contract as getErrCodeMessageShaob, but the numbers
		// mean different things. Code 3 gives the motor timeout text instead of the run timeout
		// text, and codes 7, 8, 40 and 100 add nothing here.
		switch (code) {
		case 1:
			sb.append(m_context.getString(R.string.board_lift_errcode_1_hefan));
			break;
		case 2:
			sb.append(m_context.getString(R.string.board_lift_errcode_2_hefan));
			break;
		case 3: // 电机出货超时
			sb.append(m_context.getString(R.string.board_lift_motor_time_out));
			break;
		case 4:
			sb.append(m_context.getString(R.string.board_lift_errcode_14_hefan));
			break;
		case 5:
			sb.append(m_context
					.getString(R.string.board_lift_motor_exceeds_the_maximum_number_of_steps));
			break;
		case 6:
			sb.append(m_context
					.getString(R.string.board_lift_motor_manipulator_not_at_the_origin_or_running));
			break;

		case 9:
			sb.append(m_context.getString(R.string.board_lift_errcode_9));
			break;
		case 10:
			sb.append(m_context.getString(R.string.board_lift_errcode_10));
			break;
		case 11:
			sb.append(m_context.getString(R.string.board_lift_errcode_4_hefan));
			break;
		case 12:
			sb.append(m_context.getString(R.string.board_lift_errcode_5_hefan));
			break;
		case 13:
			sb.append(m_context.getString(R.string.board_lift_errcode_6_hefan));
			break;
		case 14:
			sb.append(m_context.getString(R.string.board_lift_errcode_15_hefan));
			break;
		case 15:
			sb.append(m_context
					.getString(R.string.board_translation_motor_exceeds_the_maximum));
			break;
		case 16:
			sb.append(m_context
					.getString(R.string.board_translation_motor_robot_not_at_the_origin_or_running));
			break;

		case 21:// 载货吸监--缺货
			sb.append(m_context.getString(R.string.board_lift_zjqh_errcode_51));
			break;
		case 22:// 载货吸监--有货
			sb.append(m_context.getString(R.string.board_lift_zjqh_errcode_52));
			break;
		case 23:// 载货吸监--无检测信号
			sb.append(m_context.getString(R.string.board_lift_zjqh_errcode_53));
			break;	
			
			
		case 24:// 应用在前台时只显示关门提示，替换之前的内容
			if(!isAppForeground()){
				sb.append(m_context.getString(R.string.board_pickup_door_anti_pinch_light_inspection_is_blocked));
			}else{
				// This is the only case that removes text. The caller's earlier content is dropped
				// too, so the result holds the closing prompt alone. In the background the
				// anti-pinch text is appended like any other case.
				sb.delete(0, sb.length());	
				sb.append(m_context.getString(R.string.board_please_be_careful_when_closing));
			}
			break;	
			


		case 31:
			sb.append(m_context
					.getString(R.string.board_anti_theft_device_motor_disconnection));
			break;
		case 32:
			sb.append(m_context
					.getString(R.string.board_anti_theft_device_motor_overcurrent));
			break;
		case 33:
			sb.append(m_context
					.getString(R.string.board_anti_theft_device_motor_running_timeout));
			break;

		case 41:
			sb.append(m_context
					.getString(R.string.board_drive_wheel_motor_disconnection));
			break;
		case 42:
			sb.append(m_context
					.getString(R.string.board_drive_wheel_motor_overcurrnet));
			break;
		case 43:
			sb.append(m_context.getString(R.string.board_running_timeout));
			break;
		case 44:
			sb.append(m_context
					.getString(R.string.board_disk_wheel_motor_stall));
			break;
		case 45:
			sb.append(m_context
					.getString(R.string.board_drive_wheel_motor_stall));
			break;
		case 46:
			sb.append(m_context
					.getString(R.string.board_disk_wheel_motor_disconnection));
			break;
		case 47:
			sb.append(m_context
					.getString(R.string.board_disk_wheel_motor_overcurrent));
			break;

		case 60:
			sb.append(m_context.getString(R.string.board_lift_errcode_60));
			break;
		case 61:
			sb.append(m_context.getString(R.string.board_timeout));
			break;

		case 80:
			sb.append(m_context
					.getString(R.string.board_did_not_attract_the_goods));
			break;
		case 81:
			sb.append(m_context
					.getString(R.string.board_running_process_goods_fall));
			break;
		case 82:
			// Codes 82, 240 and 255 append fixed Chinese text rather than a string resource, so
			// they show the same words in every locale.
			sb.append("出货口没检查到商品");
			break;
		case 83:
			sb.append(m_context
					.getString(R.string.board_did_not_pick_up_the_merchandise_when_finishing_the_merchandise));
			break;

		case 200:
			sb.append(m_context.getString(R.string.board_cargo_position_error));
			break;
		case 240:
			sb.append("芯片存储故障");
			break;
		case 255:
			sb.append("机械手距离压力检测板通信故障");
			break;
		default:
			break;
		}
		return sb.toString();
	}

	/**
	 * This returns true only when the top activity of the most recent task belongs to this app's
	 * package. getRunningTasks(1) asks for at most one task, and an empty list gives false.
	 */
	public boolean isAppForeground() {
		ActivityManager am = (ActivityManager) m_context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		return !tasks.isEmpty()
				&& tasks.get(0).topActivity.getPackageName().equals(
						m_context.getPackageName());
	}

}
