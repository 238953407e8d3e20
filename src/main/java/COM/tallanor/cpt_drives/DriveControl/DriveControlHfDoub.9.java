package com.tallanor.cpt_drives.DriveControl;

import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;

public class DriveControlHfDoub {
    private volatile int m_iCmdType = -1;
    private volatile int m_iNextCmd = -1;
    private volatile StringBuffer m_read_sbuff = new StringBuffer();
    private volatile MsgToSend m_currentSendMsg = new MsgToSend();

    /**
     * 串口数据接收处理
     */
    public void protocolAnalyse( String data ) {
        // Null or empty input is ignored, and the buffer is kept unchanged.
        if ( null == data || data.length() <= 0 ) {
            /**
             * 数据为空,不用处理
             */
            TcnLog.getInstance().LoggerError( "ComponentBoard" , DriveControlHfDoub.class.getSimpleName() , "protocolAnalyse" , "protocolAnalyse() data: " + data + " m_read_sbuff: " + m_read_sbuff );
            return;
        }

        // Data is appended before parsing so that a frame split across several reads is joined.
        m_read_sbuff.append( data );
        if ( isOrigCmd() ) {
            /**
             * 原码处理
             */
            try {
                /**
                 * 如果长度小于10,不用解析
                 */
                while ( m_read_sbuff.length() >= 10 ) {
                    /**
                     * 以组名作为包头
                     */
                    String sHeadStr1 = getGroup( m_currentSendMsg.getBoardGrp() );
                    int iStartIdx = m_read_sbuff.indexOf( sHeadStr1 );
                    if ( iStartIdx >= 0 ) {
                        /**
                         * 找到组名,判断校验码
                         */
                        if ( iStartIdx > 0 ) {
                            // 组名前有干扰码清除掉
                            m_read_sbuff.delete( 0 , iStartIdx );
                        }
                        /**
                         * 判断长度
                         */
                        if ( m_read_sbuff.length() < 10 ) {
                            break;
                        }
                        /**
                         * 有完整的数据包
                         */
                        String tempMsg = m_read_sbuff.substring( 0 , 10 );
                        /**
                         * 进行校验
                         */
                        boolean bIsValid = isValidOrigDataPacket( tempMsg );

                        if ( bIsValid ) {
                            // The 10-char frame is removed before it is handled, so each frame is
                            // processed once.
                            m_read_sbuff.delete( 0 , 10 );
                            /**
                             * 处理正确的数据
                             */
                            commondAnalyseOrig( m_iCmdType , tempMsg );
                        } else {
                            // A failed check drops one byte (2 hex chars). This keeps the scan on
                            // byte boundaries and shrinks the buffer, so the loop ends.
                            m_read_sbuff.delete( 0 , 2 );
                        }
                    } else {
                        // No header is in the buffer, so it is drained one byte at a time until
                        // fewer than 10 chars remain.
                        m_read_sbuff.delete( 0 , 2 );
                    }
                }
            } catch ( Exception e ) {
                if ( m_read_sbuff != null ) {
                    /**
                     * 清除缓存
                     */
                    m_read_sbuff.delete( 0 , m_read_sbuff.length() );
                }
                String szErrorCode = "protocolAnalyse isOrig Exception  e: " + e;
                TcnLog.getInstance().LoggerError( "ComponentBoard" , DriveControlHfDoub.class.getSimpleName() , "protocolAnalyse" , szErrorCode );
            }
            return;
        }
        //如果未包含02或03不进入解析
        if ( m_read_sbuff.indexOf( "02" ) >= 0 && m_read_sbuff.indexOf( "03" ) >= 0 ) {
            //如果包含02和03进入解析
            try {
                // 12 chars is the smallest frame checked for here, a payload of 2 bytes.
                while ( m_read_sbuff.length() >= 12 ) {
                    int indexS;
                    int indexE;
                    indexS = m_read_sbuff.indexOf( "02" );
                    indexE = m_read_sbuff.indexOf( "03" );
                    if ( indexE >= 0 ) {
                        //如果包含03开始解析
                        if ( indexS > indexE && indexS % 2 == 0 && indexE % 2 == 0 ) { //如果02比03位置靠后，则报错
                            //删除直到02为开始的标志位置
                            m_read_sbuff.delete( 0 , indexS );
                            TcnLog.getInstance().LoggerDebug( "ComponentBoard" , DriveControlHfDoub.class.getSimpleName() , "protocolAnalyse" , "protocolAnalyse() Error indexS: " + indexS + " indexE: " + indexE + " m_read_sbuff: " + m_read_sbuff );
                        } else if ( indexS < 0 ) {
                            // Without a "02" no frame can start, so the whole buffer is discarded.
                            m_read_sbuff.delete( 0 , m_read_sbuff.length() );
                        } else {//若02在03之前，则解析
                            //根据协议的组号、设备号、长度、校验和效验
                            //判断截取字节串中02-03 是否正确

                            if ( indexS % 2 != 0 ) { //判断是否基数位
                                if ( m_read_sbuff.length() > indexS + 2 ) {
                                    m_read_sbuff.delete( 0 , indexS + 2 );
                                    continue;
                                } else {
                                    m_read_sbuff.delete( 0 , m_read_sbuff.length() );
                                }
                                return;// 缓存已清空 不再处理
                            }
                            /**
                             * 判断是否有足够的长度
                             */
                            if ( m_read_sbuff.length() < indexS + 12 ) {
                                return;
                            }
                            String str1 = m_read_sbuff.substring( indexS + 2 , indexS + 4 );  //截取数据长度
                            /**
                             * 根据长度计算长度是否满足
                             */
                            int length = Integer.valueOf( str1 , 16 );
                            //如果长度超过15的话在进行继续查找02开始的进行分析
                            if ( length > 15 ) {
                                m_read_sbuff.delete( 0 , indexS + 2 );
                                continue;
                            }
                            String data_str = m_read_sbuff.substring( indexS + 4 ); //以实际数据内容开始取所有内容

                            int data_length = data_str.length(); //数据长度
                            /**
                             * 如果长度不小于计算的长度则解析
                             */
                            if ( data_length >= 2 * length + 4 ) {
                                // The byte right after the payload must be "03". Otherwise this
                                // "02" is treated as noise.
                                String check_data = data_str.substring( 2 * length , 2 * length + 2 ); //校验数据
                                if ( check_data.equals( "03" ) ) {
                                    // A frame is 8 + 2*length hex chars: "02", the length byte,
                                    // the payload, "03" and one trailing byte. For example, length
                                    // 2 gives "0202AABB03CC", which is 12 chars.
                                    String str = m_read_sbuff.substring( indexS , indexS + 8 + 2 * length ); //截取当前长度按照协议开始分析
                                    commondAnalyse( m_iCmdType , m_iNextCmd , str );
                                    // The frame and any noise before it are removed only after the
                                    // handler has run. The equal-length case empties the buffer.
                                    if ( indexS + 8 + 2 * length < m_read_sbuff.length() ) {
                                        m_read_sbuff.delete( 0 , indexS + 8 + 2 * length );  //删除字符串
                                    } else if ( indexS + 8 + 2 * length == m_read_sbuff.length() ) { //如果相等全部删除
                                        m_read_sbuff.delete( 0 , m_read_sbuff.length() );
                                    }
                                } else {
                                    // The search starts after the current "02", so any match is at
                                    // least at index 2. Everything before it is dropped.
                                    int index2 = m_read_sbuff.indexOf( "02" , indexS + 2 ); //以当前02开始寻找下一次02标识，中间内容直接删除
                                    if ( index2 > 0 ) {
                                        m_read_sbuff.delete( 0 , index2 ); //删除字符串
                                    } else {
                                        m_read_sbuff.delete( 0 , m_read_sbuff.length() ); //删除字符串
                                    }
                                }
                            } else {
                                TcnLog.getInstance().LoggerDebug( "ComponentBoard" , DriveControlHfDoub.class.getSimpleName() , "protocolAnalyse" , "protocolAnalyse() subStr break m_read_sbuff: " + m_read_sbuff );
                                // The payload is incomplete, so the loop waits for more input.
                                break;
                            }
                        }
                    } else {//未包含03协议尾 不解析
                        TcnLog.getInstance().LoggerDebug( "ComponentBoard" , DriveControlHfDoub.class.getSimpleName() , "protocolAnalyse" , "protocolAnalyse() break m_read_sbuff: " + m_read_sbuff );
                        break;
                    }
                }
            } catch ( Exception e ) {
                // Any failure, such as a length byte that is not hex, clears the whole buffer so
                // parsing restarts on the next read.
                m_read_sbuff.delete( 0 , m_read_sbuff.length() ); //删除字符串
                String szErrorCode = "protocolAnalyse Exception  e: " + e;
                TcnLog.getInstance().LoggerError( "ComponentBoard" , DriveControlHfDoub.class.getSimpleName() , "protocolAnalyse" , szErrorCode );
            }
        }
    }

    /**
     * 根据组号获得组名,不在0-9之间时返回空串
     */
    private String getGroup( byte boardGrp ) {
        String szGroup = "";
        if ( 0 == boardGrp ) {
            szGroup = "00";
        } else if ( 1 == boardGrp ) {
            szGroup = "01";
        } else if ( 2 == boardGrp ) {
            szGroup = "02";
        } else if ( 3 == boardGrp ) {
            szGroup = "03";
        } else if ( 4 == boardGrp ) {
            szGroup = "04";
        } else if ( 5 == boardGrp ) {
            szGroup = "05";
        } else if ( 6 == boardGrp ) {
            szGroup = "06";
        } else if ( 7 == boardGrp ) {
            szGroup = "07";
        } else if ( 8 == boardGrp ) {
            szGroup = "08";
        } else if ( 9 == boardGrp ) {
            szGroup = "09";
        }
        return szGroup;
    }

    /**
     * 获得组对应的组号,不在0-9之间时返回FF
     */
    private String getGroupNumber( byte boardGrp ) {
        // For 0 to 9 this matches getGroup. Only the fallback differs.
        String szGroupNumber = "FF";
        if ( 0 == boardGrp ) {
            szGroupNumber = "00";
        } else if ( 1 == boardGrp ) {
            szGroupNumber = "01";
        } else if ( 2 == boardGrp ) {
            szGroupNumber = "02";
        } else if ( 3 == boardGrp ) {
            szGroupNumber = "03";
        } else if ( 4 == boardGrp ) {
            szGroupNumber = "04";
        } else if ( 5 == boardGrp ) {
            szGroupNumber = "05";
        } else if ( 6 == boardGrp ) {
            szGroupNumber = "06";
        } else if ( 7 == boardGrp ) {
            szGroupNumber = "07";
        } else if ( 8 == boardGrp ) {
            szGroupNumber = "08";
        } else if ( 9 == boardGrp ) {
            szGroupNumber = "09";
        }
        return szGroupNumber;
    }

    /**
     * 是否为需要处理的错误码
     */
    private boolean isErrHandleCode( int iErrCode ) {
        // Only codes 34, 35, 36, 64 and 80 return true.
        if ( 34 == iErrCode ) {
            return true;
        } else if ( 35 == iErrCode ) {
            return true;
        } else if ( 36 == iErrCode ) {
            return true;
        } else if ( 64 == iErrCode ) {
            return true;
        } else if ( 80 == iErrCode ) {
            return true;
        }

        return false;
    }

    /**
     * 根据行列获得货道号
     */
    public int getSlotNoFromRowColumn( int iLayer , int iColumn ) {
        return -1;
    }
}
