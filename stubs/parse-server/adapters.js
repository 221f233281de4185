/*
 * Stand-ins for the outside services Parse Server would call (README, "stubs/"): mail and push are
 * written to log files instead of being sent, and sign-in services are not rebuilt, so an authData
 * id is taken as the identity (no token can be checked offline).
 */
const fs = require('fs');

function record(file, entry) {
  fs.appendFileSync(file, JSON.stringify(entry) + '\n');
}

exports.emailAdapter = (file) => ({
  sendMail: async (mail) => record(file, mail),
  sendPasswordResetEmail: async ({ link, user }) => record(file, { to: user.get('email'), link }),
  sendVerificationEmail: async ({ link, user }) => record(file, { to: user.get('email'), link }),
});

exports.pushAdapter = (file) => ({
  getValidPushTypes: () => ['android'],
  send: async (body, installations) => {
    record(file, {
      data: body.data,
      installations: installations.map((i) => ({ deviceToken: i.deviceToken, username: i.username, appName: i.appName })),
    });
    return installations.map((i) => ({ transmitted: true, device: { deviceType: i.deviceType, deviceToken: i.deviceToken } }));
  },
});

exports.signInAdapter = (provider) => ({
  module: {
    validateAuthData: async (authData) => {
      if (!authData || !authData.id) {
        throw new Error(`${provider} authData has no id`);
      }
    },
    validateAppId: async () => {},
  },
});
